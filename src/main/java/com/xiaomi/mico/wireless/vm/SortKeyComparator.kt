package com.xiaomi.mico.wireless.vm

import app.devicecheck.PositionDevice
import sorting.RemoteService
import java.util.Comparator

class SortKeyComparator : Comparator<PositionDevice> {
    /**
     * Order is whatever RemoteService.compare returns for the two getPosition values.
     */
    public override fun compare(a: PositionDevice, b: PositionDevice): Int {
        // 按设备自带的排序键(sort key)排序
        return RemoteService.compare(a.getPosition(), b.getPosition())
    }
}
