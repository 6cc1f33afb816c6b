/*
 * Models one device card: identity, room, online and long-offline state, card type and size, group
 * role, attached dongle or subwoofer, and battery. It is a plain class with hand-written equals
 * and hashCode over a fixed subset of fields. hardware, groupInfo and rawMico are left out, so two
 * cards that differ only in those count as equal. The companion builds the ADD_DEVICE placeholder
 * card.
 */
package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.device.IHardware
import com.xiaomi.mico.api.model.Admin

/**
 * 设备卡片数据模型
 */
class DeviceCardItem(
    val deviceId: String,
    val name: String,
    val roomName: String,
    val isOnline: Boolean,
    val hardware: IHardware?,
    val cardType: DeviceCardType,
    val isLargeCard: Boolean,
    val isNewDevice: Boolean = false,
    val groupInfo: Admin.DeviceGroupInfo?,
    val isMaster: Boolean,
    val hasDongle: Boolean,
    val hasSubwoofer: Boolean,
    val batteryLevel: Int?,
    val isCharging: Boolean = false,
    val isLongOffline: Boolean,
    val isDongle: Boolean = false,
    val rawMico: Admin.Mico,
) {
    companion object {
        // 创建添加设备卡片
        fun addDevicePlaceholder(): DeviceCardItem {
            // The placeholder fills every required field with an empty string, false, null or a
            // new Admin.Mico. isCharging and isDongle keep their default of false.
            return DeviceCardItem(
                deviceId = "",
                name = "",
                roomName = "",
                isOnline = false,
                hardware = null,
                cardType = DeviceCardType.ADD_DEVICE,
                isLargeCard = false,
                isNewDevice = false,
                groupInfo = null,
                isMaster = false,
                hasDongle = false,
                hasSubwoofer = false,
                batteryLevel = null,
                isLongOffline = false,
                rawMico = Admin.Mico()
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument, or one that is not a DeviceCardItem, is never equal.
        if (other !is DeviceCardItem) return false

        // 比较关键属性
        return deviceId == other.deviceId &&
                name == other.name &&
                roomName == other.roomName &&
                isOnline == other.isOnline &&
                cardType == other.cardType &&
                isLargeCard == other.isLargeCard &&
                isNewDevice == other.isNewDevice &&
                isMaster == other.isMaster &&
                hasDongle == other.hasDongle &&
                hasSubwoofer == other.hasSubwoofer &&
                batteryLevel == other.batteryLevel &&
                isCharging == other.isCharging &&
                isLongOffline == other.isLongOffline &&
                isDongle == other.isDongle
    }

    /**
     * Uses exactly the fields equals compares, folded with a multiplier of 31, so equal cards
     * always produce equal hashes.
     */
    override fun hashCode(): Int {
        // 哈希计算包含与 equals 相同的关键属性
        var result = deviceId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + roomName.hashCode()
        result = 31 * result + isOnline.hashCode()
        result = 31 * result + cardType.hashCode()
        result = 31 * result + isLargeCard.hashCode()
        result = 31 * result + isNewDevice.hashCode()
        result = 31 * result + isMaster.hashCode()
        result = 31 * result + hasDongle.hashCode()
        result = 31 * result + hasSubwoofer.hashCode()
        // A null batteryLevel contributes 0, consistent with equals, where two null levels compare
        // equal.
        result = 31 * result + (batteryLevel?.hashCode() ?: 0)
        result = 31 * result + isCharging.hashCode()
        result = 31 * result + isLongOffline.hashCode()
        result = 31 * result + isDongle.hashCode()
        return result
    }
}
