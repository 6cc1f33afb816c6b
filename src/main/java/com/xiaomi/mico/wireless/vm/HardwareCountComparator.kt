/*
 * Wraps another DeviceItem comparator and breaks its ties by how often each item's hardware type
 * name occurs in list, with the more frequent type first. For example, with types A, A, B, an A
 * item sorts before the B item. Each tie rescans the whole list.
 */
package com.xiaomi.mico.wireless.vm

import device.DeviceItem

class HardwareCountComparator(
    private val comparator: Comparator<DeviceItem>,
    private val list: List<DeviceItem>
) :
    Comparator<DeviceItem> {

    override fun compare(o1: DeviceItem, o2: DeviceItem): Int {
        val result = comparator.compare(o1, o2)
        if (result != 0) {
            return result
        } else {
            val o2Type = o2.mico?.hardwareType?.name ?: ""
            val o1Type = o1.mico?.hardwareType?.name ?: ""
            val o2TypeCount = list.count { it.mico?.hardwareType?.name == o2Type }
            val o1TypeCount = list.count { it.mico?.hardwareType?.name == o1Type }
            return compareValues(o2TypeCount, o1TypeCount)
        }
    }
}
