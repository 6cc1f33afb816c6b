package com.xiaomi.mico.wireless.vm

import app.devicecheck.PositionDevice
import sorting.RemoteService
import java.util.Comparator

/**
 * 按sort key排序
 */
class SortKeyComparatorB : Comparator<PositionDevice> {
    /**
     * Same ordering as SortKeyComparator, delegating to RemoteService.compare on positions.
     */
    override fun compare(a: PositionDevice, b: PositionDevice): Int {
        return RemoteService.compare(a.getPosition(), b.getPosition())
    }
}
