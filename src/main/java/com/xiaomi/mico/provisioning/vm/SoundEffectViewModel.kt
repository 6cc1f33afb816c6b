/*
 * Drives the sound-effect step for the device now being provisioned. initialize reads the device
 * type and the current effect from the server, selectEffect sends a new effect and updates state
 * only once the server accepts it, and confirm tells the screen to move on. Each step looks the
 * device up again through ProvisioningManager.getFirstPendingSuccessDevice, so a missing device or
 * deviceId makes that step log and stop without touching state. Every network call is wrapped by
 * showProgressDialog and dismissProgressDialog, and effectStatus is written by both the load path
 * and SetEffectListener.
 */
package com.xiaomi.mico.provisioning.vm

import androidx.lifecycle.viewModelScope

import app.diagnostics.LogChannels

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.EffectStatus
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.provisioning.util.ProvisioningManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SoundEffectViewModel : BaseViewModel() {

    /**
     * Current effect type, starting at 1. That is the same value loadEffectStatus falls back to on
     * failure, so the screen shows it until the server answers.
     */
    private val _effectStatus = MutableStateFlow(1)
    val effectStatus: StateFlow<Int> = _effectStatus.asStateFlow()

    /**
     * Stays false unless checkDeviceType resolves a type equal to M03A, ignoring case.
     */
    private val _isM03A = MutableStateFlow(false)
    val isM03A: StateFlow<Boolean> = _isM03A.asStateFlow()

    /**
     * There is no replay and no buffer. An event emitted while nothing is collecting is dropped,
     * and while collectors exist, emit waits until they have taken it.
     */
    private val _confirmEvent = MutableSharedFlow<Unit>()
    val confirmEvent: SharedFlow<Unit> = _confirmEvent.asSharedFlow()

    /**
     * The type check finishes before this returns, but the effect load only starts its request
     * here and sets effectStatus later from the callback.
     */
    fun initialize() {
        LogChannels.deviceLogger.info("SoundEffectVM init")
        checkDeviceType()
        loadEffectStatus()
    }

    /**
     * Resolves device, then deviceId, then mico, then type, and stops at the first null, so isM03A
     * keeps its previous value in every failure case.
     */
    private fun checkDeviceType() {
        val device = ProvisioningManager.getFirstPendingSuccessDevice()

        if (device == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM checkDeviceType: no non-dongle provisioning device")
            return
        }
        val deviceId = device.deviceId
        if (deviceId == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM checkDeviceType: deviceId is null")
            return
        }

        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)

        if (mico == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM checkDeviceType: mico is null for deviceId=$deviceId")
            return
        }

        val micoType = MicoFactory.getMicoManager().getCurrentMicoType(mico)

        if (micoType == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM checkDeviceType: micoType is null for deviceId=$deviceId")
            return
        }

        // A type of m03a or M03A gives true; any other non-null string gives false.
        val isM03A = "M03A".equals(micoType, ignoreCase = true)

        LogChannels.deviceLogger.info("SoundEffectVM checkDeviceType: micoType=$micoType, isM03A=$isM03A")
        _isM03A.value = isM03A
    }

    /**
     * Unlike checkDeviceType, a null device and a null deviceId share one warning here, and no
     * dialog is shown in that case.
     */
    private fun loadEffectStatus() {
        val device = ProvisioningManager.getFirstPendingSuccessDevice()
        val deviceId = device?.deviceId
        if (deviceId == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM loadEffectStatus: no provisioning device")
            return
        }
        showProgressDialog(false)
        MicoApiHelper.getEffectStatus(deviceId, object : ApiRequest.Listener<EffectStatus> {
            override fun onSuccess(response: EffectStatus) {
                LogChannels.deviceLogger.info("SoundEffectVM getEffectStatus success: ${response.status}")
                dismissProgressDialog()
                // The server value is stored as is, with no range check, so any integer it returns
                // becomes the selected effect.
                _effectStatus.value = response.status
            }

            override fun onFailure(apiError: ApiError) {
                LogChannels.deviceLogger.error("SoundEffectVM getEffectStatus failed: ${apiError.code}, ${apiError.message}")
                dismissProgressDialog()
                // 获取音效信息失败，回落到默认音效类型
                _effectStatus.value = 1
            }
        })
    }

    /**
     * A request for the type already in effectStatus returns early, so tapping the current choice
     * sends nothing. effectStatus itself changes only in SetEffectListener.onSuccess.
     */
    fun selectEffect(type: Int) {
        LogChannels.deviceLogger.info("SoundEffectVM selectEffect type=$type")
        if (_effectStatus.value == type) {
            LogChannels.deviceLogger.info("SoundEffectVM selectEffect: same as current, skip")
            return
        }

        val device = ProvisioningManager.getFirstPendingSuccessDevice()
        if (device == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM selectEffect: no non-dongle provisioning device")
            return
        }
        val deviceId = device.deviceId
        if (deviceId == null) {
            LogChannels.deviceLogger.warn("SoundEffectVM selectEffect: deviceId is null")
            return
        }
        // The dialog shown here is dismissed by SetEffectListener on both success and failure.
        showProgressDialog(false)
        MicoApiHelper.setEffectStatus(
            type,
            deviceId,
            SetEffectListener(type, this)
        )
    }

    fun confirm() {
        LogChannels.deviceLogger.info("SoundEffectVM confirm")
        // emit suspends, so it runs in viewModelScope and is cancelled along with the ViewModel.
        viewModelScope.launch {
            _confirmEvent.emit(Unit)
        }
    }

    /**
     * Carries the requested type so the success path can write it into effectStatus. On failure,
     * effectStatus keeps its old value, leaving the previous selection shown. It reaches into the
     * ViewModel's private flow through the model reference.
     */
    private class SetEffectListener(
        private val type: Int,
        private val model: SoundEffectViewModel
    ) : ApiRequest.Listener<MicoResponse.NullInfo> {
        override fun onSuccess(response: MicoResponse.NullInfo) {
            LogChannels.deviceLogger.info("SoundEffectVM setEffectStatus $type success")
            model.dismissProgressDialog()
            model._effectStatus.value = type
        }

        override fun onFailure(apiError: ApiError) {
            LogChannels.deviceLogger.error("SoundEffectVM setEffectStatus $type failed: ${apiError.code}, ${apiError.message}")
            model.dismissProgressDialog()
        }
    }
}
