/*
 * Wraps a comparator and breaks its ties by the Mico name, or by deviceID when the name is null,
 * compared in natural string order.
 */
package com.xiaomi.mico.wireless.vm

import device.DeviceItem

class NameFallbackComparator(private val comparator: Comparator<DeviceItem>) :
    Comparator<DeviceItem> {
    override fun compare(o1: DeviceItem, o2: DeviceItem): Int {
        val result = comparator.compare(o1, o2)
        if (result != 0) {
            return result
        } else {
            val name1 = o1.mico?.name ?: o1.mico?.deviceID ?: ""
            val name2 = o2.mico?.name ?: o2.mico?.deviceID ?: ""
            return compareValues(name1, name2)
        }
    }
}
