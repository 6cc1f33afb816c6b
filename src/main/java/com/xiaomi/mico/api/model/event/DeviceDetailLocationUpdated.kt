/*
 * Carries just a device id, with data-class equality on that id.
 */
package com.xiaomi.mico.api.model.event

data class DeviceDetailLocationUpdated(val deviceId: String)
