package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.CreateResult
import app.devicecheck.CreateState
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import app.res.StringIds
import app.diagnostics.LogChannels
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.common.application.MicoDeviceUtils

/**
 * 组合流程 ViewModel
 * 管理组合流程界面的状态
 */
class CombinationFlowViewModel : ViewModel() {

    private var lastTimestamp = 0L

    /**
     * UI 状态流：包含整个组合流程所需的所有 UI 信息
     */
    private val _uiState = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = _uiState.asStateFlow()

    /**
     * 事件流：用于单次事件
     */
    private val _event = MutableSharedFlow<CombinationFlowUiEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * replay is 0, so events emitted while nothing collects are lost. The 64-slot buffer with
     * DROP_OLDEST means emitting never suspends; when collectors fall behind, the oldest events
     * are discarded.
     */
    val event = _event.asSharedFlow()

    private val intervalMillis: Long

    private val _cache = mutableMapOf<String, Any>()

    private val timeoutMillis: Long

    /**
     * 开始创建组合
     *
     * 1. 检查必要信息（报错：信息不完整）
     * 2. 准备设备并等待 1s，然后扫描主设备
     * 3. 检查组合、设置组合信息并查询确认
     */

    private fun startCreateCombination() {
        viewModelScope.launch {
            val application = AppContext.application()
            showLoadingDialog(application.getString(StringIds.combination_creating_dialog))
            // Resets to Idle so the state left by a previous run does not remain while the checks
            // run.
            _uiState.update { it.copy(createState = CreateState.Idle) }

            // Every path through this block emits exactly one CreateCombinationComplete event: an
            // early return after an error, the final success or timeout, or the catch.
            try {
                // 当前状态快照
                val snapshot = _uiState.value
                val masterDevice = snapshot.masterDevice
                val collectedDevices = snapshot.devicesInCombination

                // === 1. 检查必要信息 ===
                if (checkRequestBlocked(snapshot)) {
                    // 1. 主设备必须存在
                    // 2. 扩展设备中必须包含 dongle
                    val hasDongle = snapshot.extensionDevices.any { item ->
                        MicoDeviceUtils.isDongle(item.mico)
                    }
                    // In the blocked case the request needs a master and at least one dongle among
                    // the extension devices. The collected device list may be empty here.
                    if (masterDevice == null || !hasDongle) {
                        // 检查失败：信息不完整
                        onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Error(
                                application.getString(StringIds.combination_error_incomplete_info)
                            )
                        ))
                        
                        return@launch
                    }
                } else {
                    // Otherwise a master and at least one collected device are required. Extension
                    // devices are not checked.
                    if (masterDevice == null || collectedDevices.isEmpty()) {
                        // 检查失败：信息不完整
                        onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Error(
                                application.getString(StringIds.combination_error_incomplete_info)
                            )
                        ))
                        return@launch
                    }
                }

                // masterDevice is non-null from here on, because both branches above return when
                // it is null.
                LogChannels.wirelessLogger.info(
                    "startCreateCombination: master=${masterDevice.mico?.name}, devices=${collectedDevices.size}"
                )
                
                // === 2. 准备设备并等待 1s ===
                _uiState.update { it.copy(createState = CreateState.Loading) }
                // 主设备 + 其余组合设备 + 扩展设备
                val otherDevices = collectedDevices.filter { item ->
                    item.device.mico?.deviceID != masterDevice.mico?.deviceID
                }
                // Order is the master first, then collected devices whose deviceID differs from
                // the master's, then extension devices. A collected device with a null mico throws
                // here, and the catch below turns that into an error event.
                val allMicos = listOfNotNull(snapshot.masterDevice?.mico) +
                    otherDevices.map { item -> item.device.mico!! } +
                    snapshot.extensionDevices.mapNotNull { item -> item.mico }
                prepareDevices(allMicos)
                // Fixed 1 s pause between preparing the devices and scanning the master, as step 2
                // describes.
                delay(1000)
                
                // === 3. 扫描主设备 ===
                val masterDeviceID = masterDevice.mico?.deviceID ?: ""
                _uiState.update { it.copy(createState = CreateState.Retrying) }
                val deviceReady = checkDeviceReady(
                    deviceDid = masterDeviceID
                )
                
                if (!deviceReady) {
                    // 扫描失败：无法连接主设备
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Error(
                            application.getString(StringIds.combination_error_master_scan_failed)
                        )
                    ))
                    return@launch
                }
                
                // 等待扫描结果
                val maxRetries = 10
                // A null result means no scan result arrived within 10 retries. It is reported as
                // a scan timeout.
                val scanResult = queryDeviceStatus(
                    deviceId = masterDeviceID,
                    maxRetries = maxRetries,
                )
                
                if (scanResult == null) {
                    // 扫描超时
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Error(
                            application.getString(StringIds.combination_error_scan_timeout)
                        )
                    ))
                    return@launch
                }
                
                // 更新配件状态
                updateCombinationResult(scanResult, collectedDevices, snapshot.extensionDevices)
                // Accessory status is updated from the scan result before the groups are created.
                _uiState.update { it.copy(createState = CreateState.Checking) }
                // === 4. 检查组合 ===
                val groupCreated = createCombinationGroups(
                    subDevices = collectedDevices,
                    extensionDevices = snapshot.extensionDevices
                )
                
                if (!groupCreated) {
                    // 检查失败
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Error(
                            application.getString(StringIds.combination_error_check_failed)
                        )
                    ))
                    return@launch
                }
                _uiState.update { it.copy(createState = CreateState.Configuring) }
                // dongle 单独配对模式：直接使用主设备名
                val generatedName: String
                // Dongle-only mode ignores any stored groupName. It uses the master's displayName,
                // or the generic title when that is null or empty.
                if (snapshot.isDongleOnlyMode) {
                    generatedName = masterDevice.mico?.displayName
                        ?.takeIf { it.isNotEmpty() }
                        ?: application.getString(StringIds.wireless_combination_title)
                    LogChannels.wirelessLogger.info("startCreateCombination: dongle-only name=$generatedName")
                } else {
                    // === 5. 生成或复用组合名称 ===
                    val existingName = _uiState.value.groupName
                    // 已有名称则复用，否则生成新名称
                    generatedName = if (!existingName.isNullOrEmpty()) {
                        LogChannels.wirelessLogger.info("startCreateCombination: reusing existing name=$existingName, isEditMode=${snapshot.isEditMode}")
                        existingName
                    } else {
                        // Reached only when the current state holds no non-empty groupName. The
                        // value is read fresh, not from the snapshot.
                        val name = generateCombinationName(snapshot.combinationMode)
                        LogChannels.wirelessLogger.info("startCreateCombination: generated new name=$name")
                        name
                    }
                }
                // The chosen name is stored before verification. A later run therefore reuses it
                // even if this run fails.
                _uiState.update {
                    it.copy(
                        groupName = generatedName,
                    )
                }
                
                // === 6. 设置组合信息 ===
                // 有 dongle 时用 dongle DID 查询确认，否则用主设备 DID
                val dongleItem = snapshot.extensionDevices.firstOrNull { item ->
                    MicoDeviceUtils.isDongle(item.mico)
                }
                // The first dongle among the extension devices decides the DID used for the final
                // state query. Without one, the master DID is used. verifyCombination always
                // receives the master DID.
                val combinationDeviceId = dongleItem?.mico?.deviceID ?: masterDeviceID
                LogChannels.wirelessLogger.info(
                    "startCreateCombination: masterDeviceId=$masterDeviceID, combinationDid=$combinationDeviceId, hasDongle=${dongleItem != null}"
                )
                val combinationVerified = verifyCombination(
                    deviceId = masterDeviceID,
                    groupName = generatedName,
                    subDevices = collectedDevices,
                    extensionDevices = snapshot.extensionDevices
                )
                
                if (!combinationVerified) {
                    // 设置失败
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Error(
                            application.getString(StringIds.combination_error_command_failed)
                        )
                    ))
                    return@launch
                }

                _uiState.update { it.copy(createState = CreateState.error) }
                // 查询确认
                val queryConfirmed = queryDeviceState(
                    deviceId = combinationDeviceId,
                    maxRetries = 10
                )

                // A failure to set the Bluetooth name is only logged, and success is still
                // reported.
                if (queryConfirmed) {
                    // 组合创建成功：设置主设备蓝牙名称为生成的组合名称
                    try {
                        DeviceUtils.setBluetoothName(masterDeviceID, generatedName, null)
                        LogChannels.wirelessLogger.info("setCombinationBluetoothName after creation success: masterId=$masterDeviceID, name=$generatedName")
                    } catch (t: Exception) {
                        LogChannels.wirelessLogger.warn("setCombinationBluetoothName failed: ${t.message}")
                    }
                    // Success carries the master DID even when a dongle DID was used for the
                    // query.
                    onEvent(
                        CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Success(
                                masterDeviceID,
                            )
                        )
                    )
                } else {
                    onEvent(
                        CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Error(
                                application.getString(StringIds.combination_error_timeout)
                            )
                        )
                    )
                }
                
            } catch (e: Exception) {
                // Any exception ends the flow with an error event. Its message is shown, or the
                // generic title when the message is null.
                LogChannels.wirelessLogger.error("startCreateCombination error", e)
                onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                    CreateResult.Error(
                        e.message ?: application.getString(StringIds.combination_create_failed_title)
                    )
                ))
            }
        }
    }

}
