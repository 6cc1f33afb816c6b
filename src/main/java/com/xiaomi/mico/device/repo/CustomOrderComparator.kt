/*
 * Sorts cards by ascending orderMap rank; an absent deviceId ranks Int.MAX_VALUE, so ranks 0, 3
 * and absent sort in that order.
 */
package com.xiaomi.mico.device.repo

class CustomOrderComparator<T : DeviceCardItem>(private val orderMap: Map<String, Int>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val orderA = orderMap[a.deviceId] ?: Int.MAX_VALUE
        val orderB = orderMap[b.deviceId] ?: Int.MAX_VALUE
        // 没有自定义顺序的设备排在最后
        return orderA.compareTo(orderB)
    }
}
