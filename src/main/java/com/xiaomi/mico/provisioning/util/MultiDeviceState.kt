package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.bluetooth.BindDeviceInfo

/**
 * Progress through a list of devices being bound: the devices and the index of the current one.
 */
internal data class MultiDeviceState(
    var devices: List<BindDeviceInfo> = emptyList(),
    var currentIndex: Int = 0,
) {
    /** Currently processed device, or null if pool is exhausted / empty. */
    val currentDevice: BindDeviceInfo? get() = devices.getOrNull(currentIndex)
    /**
     * True while currentIndex still points at a device, including the last one. For example, with
     * 3 devices at index 2, hasNext is true and remainingCount is 0.
     */
    val hasNext: Boolean get() = currentIndex < devices.size
    /** Remaining devices after the current one. */
    val remainingCount: Int get() = (devices.size - currentIndex - 1).coerceAtLeast(0)
    val hasMultipleDevices: Boolean get() = devices.size > 1

    /**
     * No bound check. After the last device, currentDevice becomes null and hasNext becomes false.
     */
    fun moveNext() {
        currentIndex++
    }

}
