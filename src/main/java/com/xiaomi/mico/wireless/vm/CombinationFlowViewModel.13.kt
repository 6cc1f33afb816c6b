package com.xiaomi.mico.wireless.vm

import app.devicecheck.CheckResult
import app.devicecheck.CheckResult2
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.CreateResult
import app.devicecheck.CreateState
import app.devicecheck.DialogEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.event.DeviceDetailCloseEvent
import com.xiaomi.mico.base.AppContext
import events.EventPoster
import resources.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CombinationFlowViewModel : ViewModel() {

    private var lastTimestampMs: Long = 0L

    private val _state = MutableStateFlow(CombinationFlowUiState())

    val state: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * With no replay and no subscribers, effects are dropped; with a slow collector, more than 64
     * buffered events drop the oldest instead of suspending the sender.
     */
    private val _effects = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val effects: SharedFlow<DialogEvent> = _effects.asSharedFlow()

    private val intervalMs: Long

    private val readyCheckDelayMs: Long

    private val readyRetryIntervalMs: Long

    private val readyTimeoutMs: Long

    private fun handleCheckComplete(result: CheckResult) {
        // The device list is refreshed before the state update and dialog, so each dialog appears
        // only after the refresh completes.
        viewModelScope.launch {
            refreshDeviceList()
            when (result) {
                is CheckResult.Qualified -> {
                    _state.update { it.copy(error = CheckResult2.Failed(result.toString())) }
                    sendEffect(
                        DialogEvent.ShowCheckFailedDialog(
                            result.list,
                            AppContext.application().getString(R.string.combination_check_no_qualified_room),
                            null
                        )
                    )
                }
                is CheckResult.Incomplete -> {
                    showUpgradeDialog(result.devices.roomId, result.devices.roomName, result.devices.list)
                }
                is CheckResult.NeedUpgrade -> {
                    val count = result.devices.size
                    _state.update { it.copy(error = CheckResult2.Success(count), devicesInCombination = result.devices) }
                    sendEffect(DialogEvent.ShowRoomSelectionDialog(result.devices))
                }
                is CheckResult.Upgrade -> {
                    _state.update { it.copy(error = CheckResult2.NeedUpgrade(result.list)) }
                    sendEffect(DialogEvent.ShowFirmwareUpgradeDialog(result.list))
                }
                is CheckResult.Error -> {
                    _state.update { it.copy(error = CheckResult2.Failed(result.reason)) }
                    sendEffect(DialogEvent.ShowErrorDialog(AppContext.application().getString(R.string.error), result.reason))
                }
                is CheckResult.Empty -> {
                    _state.update { it.copy(error = CheckResult2.Success(0)) }
                    // Zero is recorded before resetFlow runs.
                    resetFlow()
                }
            }
        }
    }

    // ================================================================
    // Wait for devices ready for combination
    // ================================================================

    private suspend fun waitForDevicesCombinationReady(devices: Set<String>) {
        // Ids found in neither list are skipped. If none resolve, the method returns at once
        // without the initial delay.
        val miCoList = devices.mapNotNull { deviceId ->
            MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
                ?: MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
        }
        if (miCoList.isEmpty()) return

        delay(readyCheckDelayMs)
        // The timeout is measured from after the initial delay, not from the call.
        val startTime = System.currentTimeMillis()
        val timeout = readyTimeoutMs
        var isSuccess = false

        // The deadline is only checked between rounds, so a round that starts just before it can
        // run past it. On timeout the method returns normally and the caller continues.
        while (!isSuccess && System.currentTimeMillis() < startTime + timeout) {
            // coroutineScope returns only after every async child finishes, so all requests have
            // completed before readiness is evaluated. runCatching keeps one device's exception
            // from cancelling the others and counts it as not ready.
            val deferreds = coroutineScope {
                miCoList.map { miCo ->
                    async { miCo to runCatching { getCombinationResult(miCo.deviceID) } }
                }
            }
            // Checking stops at the first device that is not ready yet
            isSuccess = deferreds.awaitAll().all { (miCo, result) ->
                val ready = result.getOrNull() != null
                if (ready) {
                    LogChannels.wirelessLogger.debug("waitForDevicesCombinationReady: ${miCo.displayName} ready")
                } else {
                    LogChannels.wirelessLogger.debug("waitForDevicesCombinationReady: ${miCo.displayName} not ready yet")
                }
                ready
            }
            // Sleep only when another round will follow.
            if (!isSuccess) delay(readyRetryIntervalMs)
        }

        if (isSuccess) {
            LogChannels.wirelessLogger.info("waitForDevicesCombinationReady: all devices ready after disband")
        } else {
            LogChannels.wirelessLogger.warn("waitForDevicesCombinationReady: timeout waiting for devices ready, proceed anyway")
        }
    }

    private fun handleCreateComplete(result: CreateResult) {
        when (result) {
            is CreateResult.Done -> {
                _state.update { it.copy(createState = CreateState.Done, combinationMode = result.mode) }
                // Not awaited, so the success callback, close event and position update run before
                // the refresh finishes.
                viewModelScope.launch {
                    refreshDeviceList()
                }
                onCreateSuccess()
                EventPoster.post(DeviceDetailCloseEvent())
                updatePosition(6)
            }
            is CreateResult.Failed -> {
                _state.update { it.copy(createState = CreateState.Failed(result.reason)) }
                viewModelScope.launch {
                    refreshDeviceList()
                }
                sendEffect(
                    DialogEvent.ShowErrorDialog(
                        AppContext.application().getString(R.string.combination_create_failed_title),
                        result.reason
                    )
                )
            }
        }
    }
}
