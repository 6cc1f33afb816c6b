package com.xiaomi.mico.device.detail.card.impl

import app.diagnostics.LogChannels
import app.res2.StringResources
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import kotlin.jvm.internal.Ref

/**
 * 选中 legacy 音效后设置音效状态，成功时执行 [postAction]，失败时提示错误。
 * @param item 用户选中的音效项
 * @param postAction 设置成功后需要执行的操作
 */
internal suspend fun SoundEffectCard.onLegacyEffectChecked(
    item: SoundTuningRadioGroupV5.SoundRadioItem,
    postAction: () -> Unit,
) {
    // postAction runs only when the set succeeds; on failure the user sees the generic error toast
    // instead.
    val success = setLegacyEffectStatus(item.type.name)
    if (success) {
        postAction()
    } else {
        ToastUtil.showToastResId(StringResources.common_error_hint)
    }
}

/**
 * Passing version 2 makes the device answer in the SoundEffectStatusV4 shape. The legacy loader
 * calls the same method with empty params.
 */
private suspend fun loadEffectDataResult(deviceId: String): ApiResult<RemoteResponse.SoundEffectStatusV4> =
    suspendUbus(
        deviceId = deviceId,
        ubusService = "sound_effect",
        ubusMethod = "get_effect_status",
        ubusParam = mapOf("version" to 2),
        clazz = RemoteResponse.SoundEffectStatusV4::class.java,
    )

private suspend fun loadLegacyEffectDataResult(deviceId: String): ApiResult<RemoteResponse.SoundEffectStatus> =
    suspendUbus(
        deviceId = deviceId,
        ubusService = "sound_effect",
        ubusMethod = "get_effect_status",
        ubusParam = emptyMap(),
        clazz = RemoteResponse.SoundEffectStatus::class.java,
    )

private suspend fun setEffectStatusV5(
    deviceId: String,
    params: Map<String, Any>,
    success: Ref.BooleanRef,
): ApiResult<Unit> {
    val result = suspendUbusNoResult(
        deviceId = deviceId,
        ubusService = "sound_effect",
        ubusMethod = "set_effect_status",
        ubusParam = params,
    )
    // The flag is only ever set to true, never reset. A failed call leaves whatever value the
    // caller initialised.
    if (result is ApiResult.Success) {
        success.element = true
    }
    // Only the V5 path logs failures. The legacy setter returns the error silently.
    if (result is ApiResult.Error) {
        LogChannels.deviceLogger.log("SoundEffectCard setEffectStatus failed: ${result.message}")
    }
    return result
}

private suspend fun setLegacyEffectStatusResult(
    deviceId: String,
    effectType: String,
    success: Ref.BooleanRef,
): ApiResult<Unit> {
    val result = suspendUbusNoResult(
        deviceId = deviceId,
        ubusService = "sound_effect",
        ubusMethod = "set_effect_status",
        ubusParam = mapOf("effect" to effectType),
    )
    if (result is ApiResult.Success) {
        success.element = true
    }
    return result
}
