package app.devicecheck

import device.DeviceItem

/**
 * 带位置信息的设备
 */
data class PositionDevice(
    val position: Int,           // 位置
    val device: DeviceItem,
    val positionName: String       // 位置名称
)
