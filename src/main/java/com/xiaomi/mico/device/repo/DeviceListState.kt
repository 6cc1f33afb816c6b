package com.xiaomi.mico.device.repo

/**
 * 设备列表状态
 *
 * @property isLoading 是否正在加载设备列表
 * @property normalDevices 普通设备卡片列表
 * @property longOfflineDevices 长期离线设备卡片列表
 * @property error 错误信息
 */
data class DeviceListState(
    val isLoading: Boolean = true,
    val normalDevices: List<DeviceCardItem> = emptyList(),
    val longOfflineDevices: List<DeviceCardItem> = emptyList(),
    val error: String? = null
) {
    /**
     * 总设备数量 = 普通设备 + 长期离线设备
     */
    val totalCount: Int get() = normalDevices.size + longOfflineDevices.size

    /**
     * 判断设备列表是否为空
     */
    val isEmpty: Boolean get() = normalDevices.isEmpty() && longOfflineDevices.isEmpty()
}
