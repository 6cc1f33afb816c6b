package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.event.DeviceDetailCloseEvent
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.manager.CombinationBluetoothHelper
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.devicecheck.CheckResult2
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.DialogEvent
import app.diagnostics.LogChannels
import eventbus.EventDispatcher
import events.EventUtils
import app.res.StringIds
import selection.SelectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class CombinationFlowViewModel : ViewModel() {

    // Start time used to keep the progress dialog visible for at least minScanDuration; 0 when unset
    private var lastScanTime: Long = 0L

    private val uiState = MutableStateFlow(CombinationFlowUiState())

    val state: StateFlow<CombinationFlowUiState> = uiState.asStateFlow()

    /**
     * With replay 0, an event emitted while nothing collects is lost. Past 64 pending events the
     * oldest is dropped, so emit never suspends.
     */
    private val eventChannel = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val eventFlow: SharedFlow<DialogEvent> = eventChannel.asSharedFlow()

    private val minScanDuration: Long
    private val fetchTimes: MutableMap<String, Long>
    private val disbandPollTimeoutMs: Long
    private val disbandPollIntervalMs: Long
    private val disbandVerifyTimeoutMs: Long

    private fun disbandDongleOnlyGroup() {
        viewModelScope.launch {
            val originalGroupInfo = uiState.value.originalGroupInfo
            // With no group info, no progress dialog has been shown yet, so only the toast is
            // needed.
            if (originalGroupInfo == null) {
                LogChannels.wirelessLogger.error("disbandDongleOnlyGroup: originalGroupInfo is null")
                sendEffect(DialogEvent.ShowToast(
                    AppContext.getContext().getString(StringIds.combination_error_incomplete_info))
                )
                return@launch
            }

            showProgressDialog(AppContext.getContext().getString(StringIds.combination_disbanding_dialog))

            val groupId = originalGroupInfo.groupId
            val disbandSuccess = disbandExistingCombination(groupId)

            // The dialog is dismissed before the detail page closes or the toast appears, on both
            // outcomes.
            dismissProgressDialogSafely()

            if (disbandSuccess) {
                LogChannels.wirelessLogger.info("disbandDongleOnlyGroup: disband success, close detail page")
                EventUtils.post(DeviceDetailCloseEvent())
                // The close event and the DelGroup event for the same group id are posted only
                // after a successful delete.
                EventDispatcher.getDefault().post(MicoEvent.DelGroup(groupId))
            } else {
                LogChannels.wirelessLogger.error("disbandDongleOnlyGroup: disband failed")
                sendEffect(DialogEvent.ShowToast(
                    AppContext.getContext().getString(StringIds.combination_error_command_failed)
                ))
            }
        }
    }

    private fun applyUpdate(selectionState: SelectionState) {
        // canNavigateNext is computed from the current step and the new selection inside the same
        // atomic update, so it always matches the stored selection.
        uiState.update { state ->
            val newState = state.copy(selectionState = selectionState)
            val canNext = hasStateChanged(state.currentStep, newState)
            newState.copy(canNavigateNext = canNext)
        }
    }

    /**
     * Returns true once the delete call succeeds, and false only when the delete itself fails. The
     * Bluetooth rename and the list refresh run after the delete and cannot turn the result into
     * false.
     */
    private suspend fun disbandExistingCombination(groupId: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            LogChannels.wirelessLogger.debug("disbandExistingCombination: groupId=$groupId")
            MicoApiHelper.delWirelessGroup(groupId, object : ApiRequest.Listener<List<Any>> {
                override fun onSuccess(result: List<Any>?) {
                    LogChannels.wirelessLogger.debug("disbandExistingCombination success")
                    // Group info is read when the callback fires, not when the disband started.
                    val groupInfo = uiState.value.originalGroupInfo
                    val masterDeviceId = groupInfo?.masterDeviceID
                    if (groupInfo != null) {
                        val master = MicoFactory.getMicoManager().getMicoFromAllList(groupInfo.masterDeviceID)
                        if (master != null) {
                            // A rename error is only logged, so a group that was already deleted
                            // is still reported as disbanded.
                            try {
                                CombinationBluetoothHelper.setCombinationBluetoothName(
                                    master.deviceID, master.displayName, null
                                )
                                LogChannels.wirelessLogger.debug(
                                    "setCombinationBluetoothName after disband: deviceId=" + master.deviceID +
                                        ", name=" + master.displayName
                                )
                            } catch (e: Exception) {
                                LogChannels.wirelessLogger.warn(
                                    "setCombinationBluetoothName after disband failed: " + e.message
                                )
                            }
                        }
                    }
                    // Refresh the device list before reporting the result
                    MicoFactory.getMicoManager().getMicoList(object : ApiRequest.Listener<List<Admin.Mico>> {
                        override fun onSuccess(result: List<Admin.Mico>?) {
                            LogChannels.wirelessLogger.debug(
                                "disbandExistingCombination: mico list refreshed, master=$masterDeviceId"
                            )
                            cont.resume(true)
                        }

                        override fun onFailure(apiError: ApiError) {
                            // The refresh failing does not undo the delete, so this still reports
                            // success.
                            cont.resume(true)
                        }
                    }, false)
                }

                override fun onFailure(apiError: ApiError) {
                    LogChannels.wirelessLogger.error("disbandExistingCombination failed: " + apiError.message)
                    cont.resume(false)
                }
            })
        }
    }

    private fun setMode(mode: CombinationMode) {
        uiState.update { it.copy(combinationMode = mode) }
        refreshNavigation()
    }

    private suspend fun discoverableEnable(mico: Admin.Mico): Result<Boolean> {
        return suspendCancellableCoroutine { cont ->
            WirelessApiHelper.discoverableCombinationEnable(
                mico.deviceID, DiscoverableEnableListener(cont, mico)
            )
        }
    }

    private fun setGroupAndDevices(groupId: String, groupName: String, devices: List<Admin.Mico>) {
        uiState.update {
            it.copy(
                selectedRoomId = groupId,
                selectedRoomName = groupName,
                availableExtensionDevices = devices,
                checkState = CheckResult2.Success(1)
            )
        }
        // The refresh is triggered only after the room and device list are stored.
        onEvent(CombinationFlowUiEvent.Refresh)
    }

    private suspend fun dismissProgressDialogSafely() {
        // When no start time was recorded, the dialog is dismissed at once.
        if (lastScanTime == 0L) {
            sendEffect(DialogEvent.DismissProgressDialog)
            return
        }
        // If minScanDuration were 1000 and 300 ms had passed, this waits 700 ms before dismissing.
        val elapsed = System.currentTimeMillis() - lastScanTime
        if (elapsed < minScanDuration) {
            val remainingTime = minScanDuration - elapsed
            LogChannels.wirelessLogger.debug("dismissProgressDialogSafely: wait ${remainingTime}ms")
            delay(remainingTime)
        }
        // Clearing the start time makes the next call dismiss immediately unless a new start time
        // is set.
        lastScanTime = 0L
        sendEffect(DialogEvent.DismissProgressDialog)
    }

    /**
     * Callers do not wait for the event to be delivered.
     */
    private fun sendEffect(effect: DialogEvent) {
        viewModelScope.launch {
            eventChannel.emit(effect)
        }
    }

    private suspend fun filterCombinableDevices(devices: List<Admin.Mico>): List<Admin.Mico> {
        // Filtering runs on the Default dispatcher rather than the caller's thread.
        return withContext(Dispatchers.Default) {
            filterAvailableDevices(devices)
        }
    }

    private suspend fun setDevicesDiscoverable(devices: List<Admin.Mico>) {
        LogChannels.wirelessLogger.debug("setDevicesDiscoverable: ${devices.size} devices")
        // Devices are handled one at a time, and a failure on one device is logged without
        // stopping the rest.
        for (device in devices) {
            try {
                val result = discoverableEnable(device)
                if (result.isSuccess) {
                    LogChannels.wirelessLogger.debug("discoverableEnable success: ${device.name}")
                } else {
                    LogChannels.wirelessLogger.error("discoverableEnable failed: ${device.name}")
                }
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("discoverableEnable error: ${device.name}, ${e.message}")
            }
        }
    }
}
