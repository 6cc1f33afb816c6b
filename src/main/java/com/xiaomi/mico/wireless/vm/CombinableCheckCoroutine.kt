package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.model.Admin

/**
 * Checks whether a single device can be combined
 */
internal class CombinableCheckCoroutine internal constructor(
    private val model: CombinationFlowViewModel,
    private val mico: Admin.Mico
) {
    /**
     * 检查设备并返回结果
     * @return Result holding the Mico if it can be combined, else null
     */
    suspend fun check(): Result<Admin.Mico?> {
        // Use deviceID for cache lookup
        val deviceId = mico.deviceID

        // 1. Check cache first
        val cachedValue: Boolean? = model.getCachedDeviceStatus(deviceId)
        // A cached false returns success(null) without any API call. Only a missing cache entry
        // reaches processDevice.
        if (cachedValue != null) {
            LogChannels.wirelessLogger.info("Device " + mico.displayName + " status from cache: can_combine=" + cachedValue)
            return if (cachedValue) Result.success<Admin.Mico>(mico) else Result.success<Admin.Mico?>(
                null
            )
        }

        // 2. Cache miss, call API
        return model.processDevice(mico)
    }
}
