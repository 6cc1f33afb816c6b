/*
 * Sorts PositionDevice items ascending by position, the same ordering as SortKeyComparator.
 */
package com.xiaomi.mico.wireless.vm

import app.devicecheck.PositionDevice

import java.util.Comparator

/**
 * 按sort key排序
 */
class SortKeyComparatorB : Comparator<PositionDevice> {
    override fun compare(a: PositionDevice, b: PositionDevice): Int {
        return compareValues(a.position, b.position)
    }
}
