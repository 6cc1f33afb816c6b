package app.devicecheck

import device.DeviceItem

/**
 * 房间信息类
 */
data class RoomInfo(
    val homeId: String?,
    val homeName: String?,
    val roomId: String,
    val roomName: String,
    val devices: List<DeviceItem>,
    val qualifiedDeviceCount: Int // 符合条件的设备数量
)
