/*
 * Ranks isNewDevice as 1 and others as 0, so new devices sort after the rest; equal flags compare
 * equal.
 */
package com.xiaomi.mico.device.repo

/**
 * 根据是否是新设备排序, 保证新设备在最后
 */
class NewDevicesLastComparator<T : DeviceCardItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val isNewA = if (a.isNewDevice) 1 else 0
        val isNewB = if (b.isNewDevice) 1 else 0
        return isNewA.compareTo(isNewB)
    }
}
