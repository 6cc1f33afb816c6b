/*
 * Carries a device id and a name; equal only when both match.
 */
package com.xiaomi.mico.api.model.event

data class DeviceDetailNameUpdated(
    val deviceId: String,
    val name: String
)
