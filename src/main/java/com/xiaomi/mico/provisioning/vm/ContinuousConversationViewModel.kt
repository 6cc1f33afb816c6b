/*
 * Sends a continuous-conversation on or off setting to each successfully provisioned device, then
 * signals the screen to move on. setConversationStatus shows a progress dialog, walks the devices
 * in one coroutine and sends each a ubus event_notify call, one after another, then dismisses the
 * dialog and calls confirm. Both confirm and skip emit the same Unit on events, so a collector
 * cannot tell which one fired.
 */
package com.xiaomi.mico.provisioning.vm

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.provisioning.util.BindStatTracker
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ContinuousConversationViewModel : BaseViewModel() {

    companion object {
        /**
         * Event codes sent in the ubus payload: 5 when the switch is checked, 4 when it is not.
         */
        private const val EVENT_DISABLE_CONTINUOUS_CONVERSATION = 4
        private const val EVENT_ENABLE_CONTINUOUS_CONVERSATION = 5
    }

    /**
     * Has no replay or buffer, so an emit with no active collector is dropped, and with collectors
     * it suspends until each has received it.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events = mutableEvents.asSharedFlow()

    fun init() {
        LogChannels.deviceLogger.info("ContinuousConversationVM init")
        BindStatTracker.recordPersonalCenterConversationSettings()
    }

    fun setConversationStatus(isChecked: Boolean) {
        LogChannels.deviceLogger.info("ContinuousConversationVM setConversationStatus isChecked=$isChecked")
        showProgressDialog(false)
        viewModelScope.launch {
            val devices = ProvisioningManager.getSuccessDevices()
            devices.forEach { deviceInfo ->
                // Devices without an id are skipped silently
                val deviceId = deviceInfo.deviceId ?: return@forEach
                // Devices where isOh50Device or alive is true get no call; with isChecked true and
                // one other device, only that one receives event 5.
                if (deviceInfo.isOh50Device() || deviceInfo.alive) {
                    LogChannels.deviceLogger.info("ContinuousConversationVM setConversationStatus skip device $deviceId, isDongle=${deviceInfo.isOh50Device()}, isCh=${deviceInfo.alive}")
                    return@forEach
                }

                val event =
                    if (isChecked) EVENT_ENABLE_CONTINUOUS_CONVERSATION else EVENT_DISABLE_CONTINUOUS_CONVERSATION
                setContinuousConversationStatusSuspend(deviceId, event)
            }
            LogChannels.deviceLogger.info("ContinuousConversationVM setConversationStatus all done")
            dismissProgressDialog()
            confirm()
        }
    }

    /**
     * A failed call is only logged and not thrown, so the loop in setConversationStatus goes on to
     * the next device and still ends in confirm.
     */
    private suspend fun setContinuousConversationStatusSuspend(deviceId: String, event: Int) {
        // The "src" value is fixed at 2; only "event" changes between calls.
        val map = mapOf("src" to 2, "event" to event)
        val ubusApi = suspendUbusNoResult(deviceId, "pnshelper", "event_notify", map)
        if (ubusApi is ApiResult.Error) {
            LogChannels.deviceLogger.error(
                "ContinuousConversationVM setContinuousConversation fail: $deviceId, ${ubusApi.code}, ${ubusApi.message}"
            )
        }
        LogChannels.deviceLogger.info("ContinuousConversationVM setContinuousConversation done: $deviceId")
    }

    fun skip() {
        LogChannels.deviceLogger.info("ContinuousConversationVM skip")
        viewModelScope.launch {
            mutableEvents.emit(Unit)
        }
    }

    fun confirm() {
        LogChannels.deviceLogger.info("ContinuousConversationVM confirm")
        viewModelScope.launch {
            mutableEvents.emit(Unit)
        }
    }
}
