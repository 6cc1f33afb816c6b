/*
 * Turns a requested or fallback device id into a DevicePageResolution, using the caller's lookup
 * function to find the device.
 */
package com.xiaomi.mico.base.device

internal object DeviceResolver {
    fun resolve(
        requestedDeviceId: String?,
        fallbackDeviceId: String?,
        requireDeviceId: Boolean,
        findDevice: (String) -> Any?,
    ): DevicePageResolution {
        // Blank ids count as absent: with requireDeviceId, "  " returns MISSING_DEVICE_ID and the
        // fallback is never tried.
        val normalizedRequestedDeviceId = requestedDeviceId?.takeIf(String::isNotBlank)
        if (requireDeviceId && normalizedRequestedDeviceId.isNullOrBlank()) {
            return DevicePageResolution(
                deviceId = "",
                device = null,
                error = DevicePageResolutionError.MISSING_DEVICE_ID,
            )
        }

        // The fallback is reached only when the id is not required and the requested one is
        // absent.
        val deviceId = normalizedRequestedDeviceId
            ?: fallbackDeviceId?.takeIf {
                it.isNotBlank()
            }
        if (deviceId.isNullOrBlank()) {
            return DevicePageResolution(
                deviceId = "",
                device = null,
                error = DevicePageResolutionError.MISSING_DEVICE_ID,
            )
        }

        // A null lookup result keeps the id but reports DEVICE_NOT_FOUND.
        val device = findDevice(deviceId) ?: return DevicePageResolution(
            deviceId = deviceId,
            device = null,
            error = DevicePageResolutionError.DEVICE_NOT_FOUND,
        )

        return DevicePageResolution(
            deviceId = deviceId,
            device = device,
            error = null,
        )
    }
}
