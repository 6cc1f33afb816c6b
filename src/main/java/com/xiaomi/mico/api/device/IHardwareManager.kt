package com.xiaomi.mico.api.device

/**
 * MICO 硬件/设备管理门面接口
 */
interface IHardwareManager {

    companion object {
        /**
         * Equals this interface's fully qualified name. The valueOfOrNull default delegates to
         * valueOf, so it is only null-safe if valueOf is.
         */
        const val KEY = "com.xiaomi.mico.api.device.IHardwareManager"
    }

    /** 获取所有硬件 */
    fun getHardwareList()

    /** 按 bleType + misc 获取硬件 */
    fun valueOf(bleType: Int, misc: Int): IHardware?

    /** 按 bleType + misc 获取硬件，未找到返回 null */
    fun valueOfOrNull(bleType: Int, misc: Int): IHardware? = valueOf(bleType, misc)

    /** 按名称获取硬件，未找到返回 null */
    fun safeValueOf(hardwareName: String?): IHardware?

    /** 按 RTOS 产品 ID 匹配硬件，不匹配返回 null */
    fun matchRTos(productId: Int): IHardware?

    /** 是否需要隐藏 BLE 类型 */
    fun hiddenBleType(searchResult: Any?): Boolean

    /** 获取默认硬件 */
    fun getDefaultHardware(): IHardware?
}
