package com.xiaomi.mico.device.detail

/**
 * 上層容器實現本接口，承接詳情頁的退出請求。
 */
interface DeviceDetailExitHost {
    /**
     * 請求關閉上層容器。
     */
    fun onDetailExitRequested()
}
