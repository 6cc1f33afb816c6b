/*
 * Reads the device's current sound effect through the `sound_effect` `get_effect_status` ubus call
 * with no arguments. The reply is parsed as `EffectStatus`.
 */
package com.xiaomi.mico.device.detail.card.impl

import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus

/**
 * Leaving out a `version` field keeps this call on the legacy reply shape; the QH2P loader sends
 * `version` 2 instead.
 */
internal suspend fun loadLegacyEffectStatusResult(
    deviceId: String
): ApiResult<RemoteResponse.EffectStatus> = suspendUbus(
    deviceId = deviceId,
    path = "sound_effect",
    method = "get_effect_status",
    params = emptyMap(),
    classOfT = RemoteResponse.EffectStatus::class.java,
)
