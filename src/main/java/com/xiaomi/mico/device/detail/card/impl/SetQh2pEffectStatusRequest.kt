/*
 * Sends a QH2P effect with per-band EQ values using the version-2 payload. A success sets the
 * caller's `BooleanRef`; a failure is logged, and the result is returned either way.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult
import kotlin.jvm.internal.Ref.BooleanRef

internal suspend fun setQh2pEffectStatusRequest(
    deviceId: String,
    mode: String,
    eq: IntArray,
    success: BooleanRef
): ApiResult<Unit> {
    // The payload nests the EQ under the mode name. For example, mode "m" with eq [1,2,3] becomes
    // `{"effect":{"m":{"eq":[1,2,3]}},"version":2}`.
    val result = com.xiaomi.mico.api.result.suspendUbusNoResult(
        deviceId = deviceId,
        path = "sound_effect",
        method = "set_effect_status",
        params = mapOf(
            "effect" to mapOf(mode to mapOf("eq" to eq.toList())),
            "version" to 2
        ),
    )
    when (result) {
        is ApiResult.Success -> {
            // The flag is only ever set to true here, so a caller must start it false to detect
            // failure.
            success.element = true
        }
        is ApiResult.Error -> {
            AppLogger.logger.error("SoundTuningCard QH2P setEffectStatus failed: ${result.message}")
        }
    }
    return result
}
