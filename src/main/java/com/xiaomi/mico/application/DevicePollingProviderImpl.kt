/*
 * Polls a device's Bluetooth connection, mesh state and night mode on a fixed interval while a
 * lifecycle owner is at least STARTED. Each task starts a coroutine in the owner's lifecycleScope
 * and hands back its Job. The loop is cancelled when the owner falls below STARTED and starts
 * again when it returns, until that Job is cancelled or the scope ends. The overloads without a
 * did poll whichever device MicoManager reports as current on each pass and push results both to
 * the shared flows and to the callback. The overloads with a did only call the callback.
 */
package com.xiaomi.mico.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.device.polling.IDevicePollingProvider
import app.diagnostics.LogChannels
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class DevicePollingProviderImpl : IDevicePollingProvider {
    /**
     * With no replay or extra buffer, emit suspends until every current subscriber has taken the
     * value. If there are no subscribers, the value is dropped, so a late collector sees nothing
     * until the next poll.
     */
    private val bleStatusMutable = MutableSharedFlow<Boolean>()
    override val bleStatus: SharedFlow<Boolean> = bleStatusMutable
    private val meshStatusMutable = MutableSharedFlow<Boolean>()
    override val meshStatus: SharedFlow<Boolean> = meshStatusMutable
    private val nightModeStatusMutable = MutableSharedFlow<NightMode>()
    override val nightModelStatus: SharedFlow<NightMode> = nightModeStatusMutable

    override fun startBleStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long,
        block: ((Boolean) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            // The gate is created outside repeatOnLifecycle, so it keeps its last value across
            // stop/start cycles and a restart does not log an unchanged result again.
            val logTracker = ValueChangeGate<DeviceBooleanPollingResult>()
            // This suspends until the owner is destroyed, so the code after launch never runs
            // earlier.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    // The device id is read on every pass, so a change of current device takes
                    // effect on the next poll. The !! throws if no current device is set.
                    val did = MicoManager.getInstance().currentMicoID!!
                    val isConnected = isBluetoothConnected(did)
                    // The gate compares the device id together with the result. Switching to
                    // another device logs once even if that device reports the same status.
                    if (logTracker.updateValue(DeviceBooleanPollingResult(did, isConnected))) {
                        LogChannels.deviceLogger.log("getBleStatus(did=$did) result: $isConnected")
                    }
                    // A slow subscriber holds up this emit, and with it the callback and the next
                    // poll.
                    bleStatusMutable.emit(isConnected)
                    block?.invoke(isConnected)
                    // The delay starts after the check and emission, so polls are spaced by the
                    // interval plus that work, e.g. 5000 ms plus a 300 ms check gives about 5.3 s.
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun startMeshStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long,
        block: ((Boolean) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            val logTracker = ValueChangeGate<DeviceBooleanPollingResult>()
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    val did = MicoManager.getInstance().currentMicoID!!
                    val isOn = isMeshEnabled(did)
                    if (logTracker.updateValue(DeviceBooleanPollingResult(did, isOn))) {
                        LogChannels.deviceLogger.log("getMeshStatus(did=$did) result: $isOn")
                    }
                    meshStatusMutable.emit(isOn)
                    block?.invoke(isOn)
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun startNightModeStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long,
        block: ((NightMode) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            val logTracker = ValueChangeGate<DeviceNightModePollingResult>()
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    val did = MicoManager.getInstance().currentMicoID!!
                    val mode = fetchNightMode(did)
                    // The log snapshot is built before the null check, so a fetch that returns
                    // null is still compared and logged.
                    val loggedStatus = DeviceNightModePollingResult(
                        did,
                        NightModeMapper.fromNightMode(mode)
                    )
                    if (logTracker.updateValue(loggedStatus)) {
                        LogChannels.deviceLogger.log("getNightModeStatus(did=$did) result: ${loggedStatus.status}")
                    }
                    // A null mode is neither emitted nor passed to the callback, so collectors
                    // keep their previous value.
                    if (mode != null) {
                        nightModeStatusMutable.emit(mode)
                        block?.invoke(mode)
                    }
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun startBleStatusTask(
        lifecycleOwner: LifecycleOwner,
        did: String,
        intervalMillis: Long,
        block: ((Boolean) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            // The did is fixed for this task, so the gate only needs to compare the boolean
            // result.
            val logTracker = ValueChangeGate<Boolean>()
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    val isConnected = isBluetoothConnected(did)
                    if (logTracker.updateValue(isConnected)) {
                        LogChannels.deviceLogger.log("getBleStatus(did=$did) result: $isConnected")
                    }
                    // Unlike the current-device variant, nothing is emitted to bleStatus here;
                    // only the callback sees results.
                    block?.invoke(isConnected)
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun startMeshStatusTask(
        lifecycleOwner: LifecycleOwner,
        did: String,
        intervalMillis: Long,
        block: ((Boolean) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            val logTracker = ValueChangeGate<Boolean>()
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    val isOn = isMeshEnabled(did)
                    if (logTracker.updateValue(isOn)) {
                        LogChannels.deviceLogger.log("getMeshStatus(did=$did) result: $isOn")
                    }
                    // Results reach only the callback; meshStatus is not updated by this overload.
                    block?.invoke(isOn)
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun startNightModeStatusTask(
        lifecycleOwner: LifecycleOwner,
        did: String,
        intervalMillis: Long,
        block: ((NightMode) -> Unit)?
    ): Job {
        return lifecycleOwner.lifecycleScope.launch {
            val logTracker = ValueChangeGate<NightModeLogSnapshot?>()
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
                    val mode = fetchNightMode(did)
                    val loggedStatus = NightModeMapper.fromNightMode(mode)
                    if (logTracker.updateValue(loggedStatus)) {
                        LogChannels.deviceLogger.log("getNightModeStatus(did=$did) result: $loggedStatus")
                    }
                    // As in the current-device variant, a null fetch only affects logging and
                    // never reaches the callback.
                    if (mode != null) {
                        block?.invoke(mode)
                    }
                    delay(intervalMillis)
                }
            }
        }
    }
}
