/*
 * Collects, in order, the possibly null deviceID of each room device that has a mico, and tests
 * whether a mode is surround.
 */
package com.xiaomi.mico.wireless.manager

import com.xiaomi.mico.wireless.mvi.CombinationMode
import device.DeviceItem

fun getDeviceIds(selectedRoomDevices: List<DeviceItem>): List<String?> {
    return selectedRoomDevices
        .asSequence()
        .filter { it.mico != null }
        .map { it.mico?.deviceID }
        .toList()
}

fun isSurround(mode: CombinationMode): Boolean = mode == CombinationMode.Surround
