package com.xiaomi.mico.api.device

/**
 * Singleton IHardwareManager that knows no hardware: every lookup returns null, hiddenBleType
 * returns false and getHardwareList does nothing.
 */
object DefaultIHardwareManger : IHardwareManager {
    override fun getHardwareList() {}
    override fun valueOf(bleType: Int, misc: Int): IHardware? = null
    /**
     * Overrides the interface default, which would delegate to valueOf; both give null here.
     */
    override fun valueOfOrNull(bleType: Int, misc: Int): IHardware? = null
    override fun safeValueOf(hardwareName: String?): IHardware? = null
    override fun matchRTos(productId: Int): IHardware? = null
    override fun hiddenBleType(searchResult: Any?): Boolean = false
    override fun getDefaultHardware(): IHardware? = null
}
