/*
 * Fetches the device's voice status through the `sound_effect` `get_voice_status` ubus call. The
 * reply is parsed as `VoiceStatus`.
 */
package com.xiaomi.mico.device.detail.card.impl

import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus

internal suspend fun loadVoiceStatusResult(
    deviceId: String
): ApiResult<RemoteResponse.VoiceStatus> = suspendUbus(
    deviceId = deviceId,
    path = "sound_effect",
    method = "get_voice_status",
    params = emptyMap(),
    classOfT = RemoteResponse.VoiceStatus::class.java,
)
