/*
 * Maps an Admin.Mico and the group list to a DeviceCardType, and decides a card's default size.
 * classify first returns a floating type for an ungrouped dongle or subwoofer. It then checks
 * whether the device is any group's master, and finally picks high-end, screen or smart by
 * hardware and hardwareType. determineDefaultLargeCard combines the resulting type with the
 * device's position among large-capable cards.
 */
package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoCapability

/**
 * 设备卡片类型判定 — 集中管理硬编码型号和分类规则
 *
 * 如需适配新机型，可在 [SUBWOOFER_MODELS] / [HIGH_END_MODELS] 中添加型号。
 */
object DeviceCardTypeClassifier {

    /** 高端机型型号列表 */
    private val HIGH_END_MODELS = setOf("L16A", "L17A", "OH1M", "OH1P")

    /** 超低音型号列表 —— 新型号添加在此处即可 */
    val SUBWOOFER_MODELS = setOf("PH56")

    /**
     * 确定设备的卡片类型
     *
     * 判定优先级：
     * 1. 附属设备（超低音/拓展器）—— 不在任何组合中时浮动
     * 2. 是否是某个组合的主机
     * 3. 判定具体型号类型（高端/触屏/普智能）
     */
    fun classify(mico: Admin.Mico, groupInfos: List<Admin.DeviceGroupInfo>): DeviceCardType {
        // A null hardware becomes an empty string, which never matches HIGH_END_MODELS, so such a
        // device falls through to the screen or smart branch.
        val hardware = mico.hardware ?: ""
        val hardwareType = mico.hardwareType

        // === 1. 附属设备检测（优先级最高）===
        // 注意：如果 isDongle / isSubwoofer 但在组合中，会走到下面的组合判定逻辑
        if (isDongle(mico) && !isInAnyGroup(mico.deviceID, groupInfos)) {
            // The dongle check runs first, so a device that is both an ungrouped dongle and a
            // subwoofer is classified as FLOATING_DONGLE.
            return DeviceCardType.FLOATING_DONGLE
        }
        if (isSubwoofer(mico) && !isInAnyGroup(mico.deviceID, groupInfos)) {
            return DeviceCardType.FLOATING_SUBWOOFER
        }

        // === 2. 主机识别 ===
        val isMaster = groupInfos.any { it.masterDeviceID == mico.deviceID }

        // === 3. 型号判定 ===
        return when {
            // The match is case-insensitive through uppercasing, so "l16a" counts as high-end. It
            // is an exact set lookup, unlike the substring match in isSubwoofer.
            hardware.uppercase() in HIGH_END_MODELS -> {
                if (isMaster) DeviceCardType.HIGH_END_COMBO
                else DeviceCardType.HIGH_END_SINGLE
            }

            hardwareType != null && hardwareType.hasScreen() ->
                DeviceCardType.SCREEN_SPEAKER

            else -> {
                if (isMaster) DeviceCardType.SMART_COMBO
                else DeviceCardType.SMART_SINGLE
            }
        }
    }

    /**
     * 判定设备是否是拓展器（OH50 或具备无线组合拓展能力）
     */
    fun isDongle(mico: Admin.Mico): Boolean {
        // A null hardware does not equal "OH50", so for such a device only the capability can make
        // it a dongle.
        return mico.hardware.equals("OH50", true) ||
                mico.hasCapability(MicoCapability.WIRELESS_COMBINATION_DONGLE)
    }

    /**
     * 判定设备是否是超低音
     */
    fun isSubwoofer(mico: Admin.Mico): Boolean {
        val hardware = mico.hardware ?: return false
        val upperHw = hardware.uppercase()
        // This is a substring match, so a hardware value such as "PH56X" contains "PH56" and
        // counts as a subwoofer.
        return SUBWOOFER_MODELS.any { upperHw.contains(it) }
    }

    /**
     * 判定硬件型号是否是超低音
     */
    fun isSubwooferHardware(hardware: String?): Boolean {
        val upperHw = hardware?.uppercase() ?: return false
        return SUBWOOFER_MODELS.any { upperHw.contains(it) }
    }

    /**
     * 设备是否包含在任一组合中（作为主机或成员）
     */
    fun isInAnyGroup(deviceId: String, groupInfos: List<Admin.DeviceGroupInfo>): Boolean {
        // An empty group list, or a group whose wirelessDeviceList is null, yields false unless
        // the device is a master.
        return groupInfos.any { groupInfo ->
            // 作为主机
            groupInfo.masterDeviceID == deviceId ||
                    // 作为成员
                    groupInfo.wirelessDeviceList?.any { it.deviceId == deviceId } == true
        }
    }

    /**
     * 根据设备类型判定默认是否为大卡
     */
    fun determineDefaultLargeCard(cardType: DeviceCardType, largeCapableIndex: Int): Boolean {
        // 固定小卡片：超低音、拓展器、加设备
        if (!cardType.supportsLargeCard) return false

        // 前 2 台默认为大卡
        if (largeCapableIndex < DEFAULT_LARGE_CARD_COUNT) return true

        // 高端型号默认为大卡
        if (cardType.isHighEnd) return true

        // For example, index 0 or 1 gives a large card for any large-capable type. From index 2
        // on, only high-end types stay large.
        return false
    }

    // === 常量 ===
    private const val DEFAULT_LARGE_CARD_COUNT = 2
}
