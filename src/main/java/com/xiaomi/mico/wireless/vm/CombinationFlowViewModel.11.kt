package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devicecheck.CombinationFlowUiState
import app.diagnostics.LogChannels
import app.res.StringIds
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class CombinationFlowViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CombinationFlowUiState())
    val uiState: StateFlow<CombinationFlowUiState> = _uiState.asStateFlow()

    // One-shot effects; the oldest is dropped once 64 are buffered
    private val _effects = MutableSharedFlow<Any>(0, 64, BufferOverflow.DROP_OLDEST)
    /**
     * Replay is 0, so a collector that subscribes late misses effects emitted before it.
     */
    val effects: SharedFlow<Any> = _effects.asSharedFlow()

    /**
     * 根据组合模式和位置索引获取位置标签
     */
    private fun getPositionLabel(position: Int, mode: CombinationMode): String {
        // Positions outside the mode's range get the unknown label: 0–1 for Stereo, 0–3 for
        // Surround.
        return when (mode) {
            CombinationMode.Stereo -> when (position) {
                0 -> AppContext.requireApplication().getString(StringIds.combination_position_left)
                1 -> AppContext.requireApplication().getString(StringIds.combination_position_right)
                else -> AppContext.requireApplication().getString(StringIds.combination_position_unknown)
            }
            CombinationMode.Surround -> when (position) {
                0 -> AppContext.requireApplication().getString(StringIds.combination_position_front_left)
                1 -> AppContext.requireApplication().getString(StringIds.combination_position_front_right)
                2 -> AppContext.requireApplication().getString(StringIds.combination_position_surround_left)
                3 -> AppContext.requireApplication().getString(StringIds.combination_position_surround_right)
                else -> AppContext.requireApplication().getString(StringIds.combination_position_unknown)
            }
        }
    }

    private suspend fun startScanOnMaster(deviceId: String): String? {
        return suspendCancellableCoroutine { continuation ->
            LogChannels.wirelessLogger.debug("startScanOnMaster: $deviceId")

            val listener = object : CombinationScanListener {
                override fun onSuccess(isStart: Boolean) {
                    // The isActive check lets only the first callback resume the continuation, and
                    // none resume it once it is cancelled.
                    if (continuation.isActive) {
                        // isStart true resumes with the same deviceId; false, a failure or an
                        // error all resume with null.
                        if (isStart) {
                            continuation.resume(deviceId) {}
                        } else {
                            continuation.resume(null) {}
                        }
                    }
                }

                override fun onFailure(code: Int) {
                    if (continuation.isActive) {
                        LogChannels.wirelessLogger.warn("startScanOnMaster: failed, code=$code")
                        continuation.resume(null) {}
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (continuation.isActive) {
                        LogChannels.wirelessLogger.error("startScanOnMaster: error", throwable)
                        continuation.resume(null) {}
                    }
                }
            }

            WirelessApiHelper.instance.combinationScan(
                deviceId,
                5000,
                "",
                listener
            )
        }
    }

    private suspend fun getScanResult(deviceId: String): Result<CombinationScanResult?> {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : CombinationScanResultListener {
                override fun onSuccess(result: CombinationScanResult?) {
                    if (continuation.isActive) {
                        continuation.resume(Result.success(result)) {}
                    }
                }

                // A failure code becomes an IllegalStateException inside Result, so callers see
                // one failure shape for both codes and throwables.
                override fun onFailure(code: Int) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(IllegalStateException("combinationScanResult failed, code=$code"))) {}
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(throwable)) {}
                    }
                }
            }

            WirelessApiHelper.instance.combinationScanResult(deviceId, listener)
        }
    }

    /**
     * 开始扫描从设备
     * 流程：1. 处理从设备 2. 从主设备扫描从设备 3. 判断是否全部找到
     */
    private fun startScanSlaveDevices() {
        viewModelScope.launch {
            try {
                val masterDevice = uiState.value.masterDevice
                val devices = uiState.value.devicesInCombination

                // This exit comes before the progress message is shown, so there is no dialog to
                // dismiss here.
                if (masterDevice?.mico == null || devices.isEmpty()) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: master or devices is null")
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                setProgressMessage(message = AppContext.requireApplication().getString(StringIds.combination_step4_scanning))

                val masterDeviceId = masterDevice.mico!!.deviceID
                // Slaves are every device whose mico deviceID differs from the master's. A device
                // with no mico has a null ID, so it counts as a slave.
                val slaveDevices = devices.filter { it.device.mico?.deviceID != masterDeviceId }

                LogChannels.wirelessLogger.debug("startScanSlaveDevices: master=$masterDeviceId, slaves=${slaveDevices.size}")

                bindMicos(slaveDevices.mapNotNull { it.device.mico })

                // bindMicos runs and then one second passes before the scan starts.
                delay(1000)

                val scanStarted = startScanOnSlave(deviceId = masterDeviceId!!)
                if (!scanStarted) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: scan start failed")
                    dismissProgressDialogSafely()
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                val scanResult = queryDeviceStatus(deviceId = masterDeviceId, timeoutSeconds = 10)

                // The dialog is dismissed before the outcome is checked, so it closes on both the
                // success and the failure paths.
                dismissProgressDialogSafely()

                // A null result is treated as a timeout and ends the flow with success = false.
                if (scanResult == null) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: scan timeout")
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                // Scanned entries whose info matches no known mico by serial suffix are dropped.
                val scannedDeviceIds = scanResult.devices.mapNotNull {
                    DeviceUtils.findMicoBySerialSuffix(it.info)?.deviceID
                }

                // Each slave's ID must appear among the scanned IDs. Extra scanned devices are
                // ignored. A slave with no mico always fails, because mapNotNull drops null IDs.
                // With no slaves at all, all() is true.
                val allScanned = slaveDevices.all { it.device.mico?.deviceID in scannedDeviceIds }

                LogChannels.wirelessLogger.debug("startScanSlaveDevices: scanned=${scannedDeviceIds.size}, expected=${slaveDevices.size}, allFound=$allScanned")

                if (allScanned) {
                    applyScanResult(scanResult, devices, uiState.value.extensionDevices)
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = true))
                } else {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: not all slaves scanned")
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                }

            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("startScanSlaveDevices error", e)
                dismissProgressDialogSafely()
                onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
            }
        }
    }

    /**
     * 获取目标房间ID
     *
     * 编辑模式：从原始组合的主设备所在房间获取
     * 新建模式：从 uiState.selectedRoomId 获取
     *
     * @return 目标房间ID，null表示未指定（不过滤）
     */
    private fun getTargetRoomId(): String? {
        val state = uiState.value
        val miHome = VelvavioCacheManager.getDeviceLocationMap()

        return when {
            // Edit mode wins over selectedRoomId. If the master has no known room, the result is
            // null and does not fall back to selectedRoomId.
            state.editType != EditType.NONE && state.originalGroupInfo != null -> {
                val masterDeviceId = state.originalGroupInfo.masterDeviceID
                val deviceLocation = miHome[masterDeviceId]
                val roomId = deviceLocation?.room?.id

                LogChannels.wirelessLogger.debug("getTargetRoomId: edit mode, masterDeviceId=$masterDeviceId, roomId=$roomId")
                roomId
            }
            state.selectedRoomId != null -> {
                val roomId = state.selectedRoomId
                LogChannels.wirelessLogger.debug("getTargetRoomId: create mode, selectedRoomId=$roomId")
                roomId
            }
            else -> {
                LogChannels.wirelessLogger.info("getTargetRoomId: unable to determine target room, no filtering")
                null
            }
        }
    }
}
