/*
 * Result of a device lookup; resolved exactly when no error is set.
 */
package com.xiaomi.mico.base.device

internal data class DevicePageResolution(
    val deviceId: String,
    val device: Any?,
    val error: DevicePageResolutionError?,
) {
    val isResolved: Boolean
        get() = error == null
}
