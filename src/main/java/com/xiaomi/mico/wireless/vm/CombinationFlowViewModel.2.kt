package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.CombinationDeviceResult
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.wireless.mvi.CombinationMode
import combinationdevice.DeviceItem
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.DialogEvent
import app.devicecheck.PositionDevice
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.diagnostics.LogChannels
import app.res.StringIds

class CombinationFlowViewModel : ViewModel() {

    private var lastTimestamp: Long = 0L

    private val uiState = MutableStateFlow(CombinationFlowUiState())
    /**
     * No replay, so a collector that subscribes late misses earlier events. Emitters never
     * suspend: once 64 events wait undelivered, the oldest is dropped.
     */
    private val eventChannel = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val eventFlow = eventChannel.asSharedFlow()

    private val state = uiState.asStateFlow()

    private val cache: Map<String, Any?>

    private val pollInterval: Long

    private val timeoutMillis: Long

    // ==================== 状态轮询 ====================
    /**
     * 轮询组合状态，直至成功、失败或超时。
     *
     * @param deviceId 设备 ID
     * @param maxAttempts 最大轮询次数
     * @return 组合成功返回 true，失败/超时返回 false
     */
    private suspend fun pollCombinationStatus(deviceId: String, maxAttempts: Int): Boolean {
        // The delay comes before each query, so the first check is after 2 s. Five attempts wait
        // at least 10 s in all. With maxAttempts <= 0, no query is made and false is returned.
        repeat(maxAttempts) { attempt ->
            delay(2000)
            // A thrown call costs only that attempt; polling goes on until the attempts run out.
            try {
                val result = getCombinationResult(deviceId)
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    // A success result with null data falls to the else branch, which logs and
                    // keeps polling.
                    when (data?.status) {
                        1 -> {
                            LogChannels.wirelessLogger.debug("pollCombinationStatus: combination success at attempt $attempt")
                            return true  // 成功
                        }
                        2 -> {
                            LogChannels.wirelessLogger.debug("pollCombinationStatus: in combination, attempt $attempt, continue polling")
                        }
                        // Status 0 and 3 both end polling as a failure. failed_result only picks
                        // the log text.
                        0, 3 -> {
                            val failedResult = data.failed_result
                            val errorMessage = when (failedResult) {
                                0 -> "未知错误"
                                1 -> "设备表现都正常但组合失败"
                                2 -> "有设备掉线"
                                3 -> "有设备已经处于组合中"
                                else -> "错误码$failedResult"
                            }
                            LogChannels.wirelessLogger.error("pollCombinationStatus: combination failed with status ${data.status}, failed_result=$failedResult ($errorMessage)")
                            return false  // 失败
                        }
                        else -> {
                            LogChannels.wirelessLogger.warn("pollCombinationStatus: unknown status ${data?.status}")
                        }
                    }
                } else LogChannels.wirelessLogger.error("pollCombinationStatus: API call failed at attempt $attempt")
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("pollCombinationStatus error: ${e.message}")
            }
        }
        LogChannels.wirelessLogger.error("pollCombinationStatus: timeout after $maxAttempts attempts")
        return false  // 超时
    }

    /**
     * Unlike pollCombinationStatus, nothing is caught here, so an exception from getScanResult
     * ends the polling and propagates. Status 0 and timeout both return null, so the caller cannot
     * tell them apart.
     */
    private suspend fun pollScanResult(deviceId: String, maxAttempts: Int): CombinationDeviceResult? {
        repeat(maxAttempts) { attempt ->
            delay(1000)
            val result = getScanResult(deviceId)
            if (result.isSuccess) {
                val data = result.getOrNull()
                when (data?.status) {
                    1 -> { LogChannels.wirelessLogger.debug("pollScanResult: scan completed at attempt $attempt, found ${data.cnt} devices"); return data }
                    2 -> LogChannels.wirelessLogger.debug("pollScanResult: scanning, attempt $attempt, continue polling")
                    0 -> { LogChannels.wirelessLogger.error("pollScanResult: scan not started, status=${data.status}"); return null }
                    else -> LogChannels.wirelessLogger.warn("pollScanResult: unknown status ${data?.status}")
                }
            } else LogChannels.wirelessLogger.error("pollScanResult: API call failed at attempt $attempt")
        }
        LogChannels.wirelessLogger.error("pollScanResult: timeout after $maxAttempts attempts")
        return null
    }

    // ==================== 设备操作 ====================
    /**
     * 将设备放置到指定位置，先进行校验。
     *
     * @param position 目标位置索引
     * @param item 待放置设备
     */
    private fun addDeviceToPosition(position: Int, item: DeviceItem) {
        // The check reads the state outside update, and a failure only toasts and logs.
        if (!canPlaceDevice(position, item, uiState.value.devicesInCombination, uiState.value.combinationMode)) {
            sendEffect(DialogEvent.ShowToast(AppContext.application.getString(StringIds.combination_invalid_devices_tip)))
            LogChannels.wirelessLogger.error("addDeviceToPosition: validation failed - position=$position, device=${item.mico?.name}")
            return
        }

        uiState.update { current ->
            val label = getPositionLabel(position, current.combinationMode)
            // update may rerun this lambda. Rerunning is harmless because the same position and
            // mode always give the same mask.
            item.speakerMask = getSpeakerMask(position, current.combinationMode)
            val positionDevice = PositionDevice(position, item, label)
            // A device already at this position is replaced. The list stays ordered by position.
            val newDevices = (current.devicesInCombination.filter { it.position != position } + positionDevice)
                .sortedBy { it.position }
            val remaining = current.availableDevices.filter { it.mico?.deviceID != item.mico?.deviceID }
            // Changing the combination clears any chosen master, which must be picked again.
            val updated = current.copy(devicesInCombination = newDevices, availableDevices = remaining, masterDevice = null)
            updated.copy(canNavigateNext = hasStateChanged(current.currentStep, updated))
        }
        LogChannels.wirelessLogger.info("addDeviceToPosition: device added successfully - position=$position, device=${item.mico?.name}")
    }

    private fun placeDeviceInList(item: DeviceItem) {
        uiState.update { current ->
            if (current.extensionDevices.any { it.mico?.deviceID == item.mico?.deviceID }) {
                // Adding the same deviceID twice leaves the state unchanged.
                return@update current
            }
            val remaining = current.availableExtensionDevices.filter { it.mico?.deviceID != item.mico?.deviceID }
            val updated = current.copy(
                extensionDevices = current.extensionDevices + item,
                availableExtensionDevices = remaining
            )
            updated.copy(canNavigateNext = hasStateChanged(current.currentStep, updated))
        }
    }

    // ==================== 内部辅助 ====================
    private fun getSpeakerMask(position: Int, mode: CombinationMode): Int = when (mode) {
        // Each slot gets its own bit, and an unknown slot gets 0. For example, Surround position 2
        // gives 32, and Stereo position 1 gives 4.
        CombinationMode.Stereo -> when (position) { 0 -> 2; 1 -> 4; else -> 0 }
        CombinationMode.Surround -> when (position) { 0 -> 8; 1 -> 16; 2 -> 32; 3 -> 64; else -> 0 }
    }

    /**
     * 1M1P 创建模式：后续步骤尚无选择时，自动填充固定设备作为默认值。
     * 仅在从 1M1P 跳转创建时生效。
     */
    private fun applyDefaults(step: Int) {
        val current = uiState.value
        // Defaults only fill in for the 1M1P create flow; other flows keep empty selections.
        if (!current.isCreateFrom1M1P) return

        // Step3: 强制放入固定音箱（位置 0 = 左声道）
        if (step == 3 && current.devicesInCombination.isEmpty()) {
            // If the fixed ID or its device is missing, no default is applied and no error is
            // shown.
            val deviceId = current.fixed1M1PDeviceId ?: return
            val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId) ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: assign fixed device to position 0 (left)")
            val item = DeviceItem().apply { this.mico = mico }
            // This still runs the position check, so a rejected default shows the invalid-devices
            // toast.
            addDeviceToPosition(0, item)
            return
        }

        // Step4: 默认主设备为固定设备
        if (step == 4 && current.masterDevice == null) {
            val deviceId = current.fixed1M1PDeviceId ?: return
            // The fixed device must already be placed, usually by the step 3 default; otherwise no
            // master is set.
            val fixedDevice = current.devicesInCombination.find { it.device.mico?.deviceID == deviceId } ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: default master = fixed device")
            applyUpdate(fixedDevice.device)
            return
        }

        // Step5: 添加固定 Dongle 到扩展列表（如果还没有扩展装置）
        if (step == 5 && current.extensionDevices.isEmpty()) {
            val dongleId = current.fixed1M1PDongleId ?: return
            val dongleMico = MicoFactory.getMicoManager().getMicoFromAllList(dongleId) ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: default extension = fixed dongle")
            val item = DeviceItem().apply { this.mico = dongleMico }
            // placeDeviceInList skips a dongle that is already in the extension list.
            placeDeviceInList(item)
        }
    }
}
