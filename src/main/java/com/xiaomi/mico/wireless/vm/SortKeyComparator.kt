/*
 * Orders PositionDevice items ascending by position through compareValues, which ranks a null
 * position before any value.
 */
package com.xiaomi.mico.wireless.vm

import app.devicecheck.PositionDevice

import java.util.Comparator

class SortKeyComparator : Comparator<PositionDevice> {
    /**
     * Ascending by position.
     */
    public override fun compare(a: PositionDevice, b: PositionDevice): Int {
        // 按设备自带的排序键(sort key)排序
        return compareValues(a.position, b.position)
    }
}
