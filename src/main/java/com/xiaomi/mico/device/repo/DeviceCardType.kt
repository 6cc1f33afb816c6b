/*
 * Lists the device-card layouts and derives three flags from each: whether it may be shown large,
 * whether it is an accessory, and whether it is high-end.
 */
package com.xiaomi.mico.device.repo

/**
 * 设备卡片类型
 */
enum class DeviceCardType {
    /** 高端型号卡：单体 */
    HIGH_END_SINGLE,

    /** 高端型号卡：组合 */
    HIGH_END_COMBO,

    /** 智能音箱卡：单体 */
    SMART_SINGLE,

    /** 智能音箱卡：组合 */
    SMART_COMBO,

    /** 触屏音箱卡 */
    SCREEN_SPEAKER,

    /** 超低音 */
    FLOATING_SUBWOOFER,

    /** 小爱拓展器 OH50 */
    FLOATING_DONGLE,

    /** 增加设备卡 */
    ADD_DEVICE;

    /** 卡片类型是否支持大小尺寸。浮动和加设备类型固定小卡片 */
    val supportsLargeCard: Boolean
        get() = when (this) {
            // Both accessory types and ADD_DEVICE are fixed small. Every other type supports a
            // large card.
            FLOATING_SUBWOOFER,
            FLOATING_DONGLE,
            ADD_DEVICE -> false
            else -> true
        }

    /** 是否是附属设备（超低音或拓展器）*/
    val isAccessory: Boolean
        get() = this == FLOATING_DONGLE || this == FLOATING_SUBWOOFER

    /** 是否是高端型号卡片（单体或组合）*/
    val isHighEnd: Boolean
        get() = this == HIGH_END_SINGLE || this == HIGH_END_COMBO
}
