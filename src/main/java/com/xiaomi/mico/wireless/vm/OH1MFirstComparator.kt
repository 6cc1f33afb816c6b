/*
 * Puts items whose hardware type name starts with OH1M, ignoring case, before all others. The
 * arguments are swapped because false sorts before true. Items in the same group tie.
 */
package com.xiaomi.mico.wireless.vm

import device.DeviceItem

class OH1MFirstComparator : Comparator<DeviceItem> {
    override fun compare(o1: DeviceItem, o2: DeviceItem): Int {
        val isO2OH1M = o2.mico?.hardwareType?.name?.startsWith("OH1M", ignoreCase = true) ?: false
        val isO1OH1M = o1.mico?.hardwareType?.name?.startsWith("OH1M", ignoreCase = true) ?: false
        return compareValues(isO2OH1M, isO1OH1M)
    }
}
