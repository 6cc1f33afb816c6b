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
            // Types are read crosswise, so more common types come first: with type A ×3 and B ×1,
            // A sorts before B.
            val type1 = o2.mico?.hardwareType?.name ?: ""
            val type2 = o1.mico?.hardwareType?.name ?: ""
            // Each tie rescans the whole list.
            val count1 = list.count { it.mico?.hardwareType?.name == type1 }
            val count2 = list.count { it.mico?.hardwareType?.name == type2 }
            return compareValues(count1, count2)
        }
    }
}
