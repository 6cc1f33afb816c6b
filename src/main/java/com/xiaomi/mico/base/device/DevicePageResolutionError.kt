/*
 * Why a device lookup failed: no usable id, or no matching device.
 */
package com.xiaomi.mico.base.device

internal enum class DevicePageResolutionError {
    MISSING_DEVICE_ID,
    DEVICE_NOT_FOUND,
}
