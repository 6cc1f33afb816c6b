/*
 * Sorts PositionDevice items by ascending position; compareValues places a null position first.
 */
package com.xiaomi.mico.wireless.vm

import app.devicecheck.PositionDevice

class DeviceKeyComparatorThird : Comparator<PositionDevice> {
    override fun compare(o1: PositionDevice, o2: PositionDevice): Int {
        return compareValues(o1.position, o2.position)
    }
}
