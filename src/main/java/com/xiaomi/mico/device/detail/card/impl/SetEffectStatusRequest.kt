/*
 * Sends a legacy numeric effect to the device and returns the raw result. On success it also sets
 * the caller's flag, and on error it logs the message.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult
import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun setEffectStatusRequest(
    deviceId: String,
    effect: Int,
    success: BooleanRef
): ApiResult<Unit> {
    val result = com.xiaomi.mico.api.result.suspendUbusNoResult(
        deviceId = deviceId,
        path = "sound_effect",
        method = "set_effect_status",
        params = mapOf("effect" to effect),
    )
    when (result) {
        is ApiResult.Success -> {
            // The `BooleanRef` lets a caller learn of success through the flag, even where the
            // returned `ApiResult` is not examined.
            success.element = true
        }
        is ApiResult.Error -> {
            AppLogger.logger.error("SoundTuningCard setEffectStatus failed: ${result.message}")
        }
    }
    // Errors are only logged here; the same result goes back to the caller unchanged.
    return result
}
