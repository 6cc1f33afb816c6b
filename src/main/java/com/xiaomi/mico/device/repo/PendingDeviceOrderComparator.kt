/*
 * Keyed by each pending device's mico.deviceID; lower orderMap values sort first, and unlisted IDs
 * tie with each other at Int.MAX_VALUE.
 */
package com.xiaomi.mico.device.repo

// 按自定义顺序比较 PendingDevice
class PendingDeviceOrderComparator<T : PendingDevice>(private val orderMap: Map<String, Int>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val orderA = orderMap[a.mico.deviceID] ?: Int.MAX_VALUE
        val orderB = orderMap[b.mico.deviceID] ?: Int.MAX_VALUE
        // 没有自定义顺序的设备排在最后
        return orderA.compareTo(orderB)
    }
}
