/*
 * Reads the effect status in the QH2P format. It uses the same ubus path and method as the legacy
 * loader.
 */
package com.xiaomi.mico.device.detail.card.impl

import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus

/**
 * The payload `version` 2 selects the reply parsed as `SoundEffectStatusQH2P` rather than the
 * legacy `EffectStatus`.
 */
internal suspend fun loadQh2pEffectStatusResult(
    deviceId: String
): ApiResult<RemoteResponse.SoundEffectStatusQH2P> = suspendUbus(
    deviceId = deviceId,
    path = "sound_effect",
    method = "get_effect_status",
    params = mapOf("version" to 2),
    classOfT = RemoteResponse.SoundEffectStatusQH2P::class.java,
)
