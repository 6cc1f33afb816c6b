/*
 * Holds one hasUpdate flag; instances with the same flag are equal.
 */
package com.xiaomi.mico.api.model.event

data class DeviceUpgradeStateEvent(val hasUpdate: Boolean)
