package com.xiaomi.mico.wireless.vm

import app.devicecheck.CombinationFlowUiState
import app.devicecheck.DialogEvent
import app.devicecheck.PositionDevice
import device.DeviceItem
import app.diagnostics.LogChannels
import app.res.StringIds
import androidx.lifecycle.ViewModel
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

// This part of the view model holds its state, flows and timing values, sets up its initial state,
// and contains the steps that load combination groups and move between the edit steps.
// Used here, declared in other parts:
//   private fun getSpeakerMask(positionIndex: Int, mode: CombinationMode): Int
//   private fun refreshExtensionDevicesFromLocal()
//   private fun getPositionIndex(channel: Int, mode: CombinationMode): Int
//   private fun saveEdit()
//   private fun disbandDongleOnlyGroup()
//   private fun sendEffect(event: DialogEvent)
//   private fun startCreateCombination()
//   private fun getPositionLabel(positionIndex: Int, mode: CombinationMode): String
//   private fun startScanSlaveDevices()
//   private fun updatePosition(step: Int)
//   private fun isDongleOnlyEdit(state: CombinationFlowUiState): Boolean
//   private fun loadAvailableDevices(masterDeviceId: String, mode: CombinationMode, positionDeviceIds: Set<String>): List<DeviceItem>
class CombinationFlowViewModel : ViewModel() {

    private val _state = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * With replay 0, a dialog event emitted while nothing collects is lost. Emitting never
     * suspends: once 64 events are buffered for a slow collector, the oldest is dropped.
     */
    private val _effect = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val effect: SharedFlow<DialogEvent> = _effect.asSharedFlow()

    // 扫描节流相关
    private var lastScanTime = 0L

    // 扫描间隔时间（毫秒），默认500ms
    private val scanInterval = 500L

    // 追踪废弃中的组合ID
    private val pendingDisbandGroups = mutableMapOf<String, Long>()

    // 废弃组合追踪超时时间（5分钟，毫秒）
    private val disbandTraceTimeout = 5 * 60 * 1000L

    // 轮询检测间隔（毫秒）
    private val pollingInterval = 1000L

    // 轮询超时时间（毫秒）
    private val initialPollingTimeout = 1 * 1000L

    /**
     * 8 * 1000 = 8000 ms, which is eight polls at the 1000 ms pollingInterval.
     * initialPollingTimeout allows a single poll.
     */
    private val configPollingTimeout = 8 * 1000L

    init {
        LogChannels.wirelessLogger.info("CombinationFlowViewModel initialized")

        // 初始化下一步按钮文本
        val nextButtonText =
            AppContext.getAppContext().getString(StringIds.combination_btn_next)
        // This overrides the defaults of CombinationFlowUiState(): Previous starts disabled, Next
        // enabled, with the label read from resources.
        _state.update {
            it.copy(
                canNavigatePrevious = false,
                canNavigateNext = true,
                nextButtonText = nextButtonText
            )
        }
    }

    // 从分组载入声道配置
    private fun loadChannelConfigFromGroup(group: Admin.DeviceGroupInfo) {
        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: groupId=${group.groupId}")

        // 通过 SOUND_CHANNELS 判断声道模式
        var nonDongleCount = 0
        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            if (channel != 0) {
                nonDongleCount++
            }
        }
        // Only entries whose soundChannel parses to a non-zero number are counted; null or
        // unparseable values count as 0. Exactly 2 gives Stereo, exactly 4 gives Surround, and any
        // other count (0, 1, 3, 5…) falls back to Stereo.
        val mode = when (nonDongleCount) {
            2 -> CombinationMode.Stereo
            4 -> CombinationMode.Surround
            else -> CombinationMode.Stereo
        }
        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: nonDongleCount=$nonDongleCount, mode=$mode")

        val devices = mutableListOf<PositionDevice>()
        var masterDevice: DeviceItem? = null

        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            // channel = 0 的设备不占用位置
            if (channel != 0) {
                val localDevice = MicoFactory.getMicoManager()
                    .getMicoFromAllList(device.deviceId)
                // Devices missing from the local list are skipped without a log, so
                // positionDevices can hold fewer entries than nonDongleCount.
                localDevice?.let { micoDevice ->
                    val deviceItem = DeviceItem().apply {
                        mico = micoDevice
                        soundChannel = channel
                    }
                    // 检查是否是主机（master device）
                    if (device.deviceId == group.masterDeviceID) {
                        masterDevice = deviceItem
                    }
                    val positionIndex = getPositionIndex(channel, mode)
                    val positionLabel = getPositionLabel(positionIndex, mode)
                    if (positionIndex >= 0) {
                        devices.add(
                            PositionDevice(
                                positionIndex = positionIndex,
                                device = deviceItem,
                                positionLabel = positionLabel
                            )
                        )
                        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: slave device=${micoDevice.deviceID}, channel=$channel, positionIndex=$positionIndex")
                    } else {
                        LogChannels.wirelessLogger.warn("loadChannelConfigFromGroup: invalid channel=$channel for device=${micoDevice.deviceID}")
                    }
                }
            }
        }

        // Sorting makes the list follow position order no matter how the group lists its devices.
        // For example, indices 2, 0, 1 end up as 0, 1, 2.
        if (devices.size > 1) {
            devices.sortWith(compareBy { it.positionIndex })
        }

        // Devices already placed are passed in by id so they can be left out of the selectable
        // list.
        val availableDevices =
            loadAvailableDevices(group.masterDeviceID, mode, devices.mapNotNull { it.device.mico?.deviceID }.toSet())

        // This jumps straight to step 3. Next is enabled only if at least one device got a valid
        // position.
        _state.update {
            it.copy(
                currentStep = 3,
                canNavigateNext = devices.isNotEmpty(),
                combinationMode = mode,
                positionDevices = devices,
                availableDevices = availableDevices,
                masterDevice = masterDevice
            )
        }
        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: loaded ${devices.size} devices, available ${availableDevices.size} devices")
    }

    // 从分组载入设备和位置信息
    private fun loadDevicesFromGroup(group: Admin.DeviceGroupInfo) {
        // 通过 SOUND_CHANNELS 判断声道模式
        var nonDongleCount = 0
        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            if (channel != 0) {
                nonDongleCount++
            }
        }
        // This uses the same count-to-mode rule as loadChannelConfigFromGroup. Unlike that method,
        // it leaves currentStep, navigation flags and availableDevices unchanged.
        val mode = when (nonDongleCount) {
            2 -> CombinationMode.Stereo
            4 -> CombinationMode.Surround
            else -> CombinationMode.Stereo
        }
        val devices = mutableListOf<PositionDevice>()
        var masterDevice: DeviceItem? = null

        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            // channel = 0 的设备不占用位置
            if (channel != 0) {
                val localDevice = MicoFactory.getMicoManager()
                    .getMicoFromAllList(device.deviceId)
                localDevice?.let { micoDevice ->
                    val deviceItem = DeviceItem().apply {
                        mico = micoDevice
                        soundChannel = channel
                    }
                    // 检查是否是主机（master device）
                    if (device.deviceId == group.masterDeviceID) {
                        masterDevice = deviceItem
                    }
                    val positionIndex = getPositionIndex(channel, mode)
                    val positionLabel = getPositionLabel(positionIndex, mode)
                    if (positionIndex >= 0) {
                        devices.add(
                            PositionDevice(
                                positionIndex = positionIndex,
                                device = deviceItem,
                                positionLabel = positionLabel
                            )
                        )
                    }
                }
            }
        }

        if (devices.size > 1) {
            devices.sortWith(compareBy { it.positionIndex })
        }

        _state.update {
            it.copy(
                combinationMode = mode,
                positionDevices = devices,
                masterDevice = masterDevice
            )
        }
        LogChannels.wirelessLogger.info("loadDevicesFromGroup: loaded ${devices.size} devices, master=${masterDevice?.mico?.deviceID}")
    }

    // 从分组载入非Dongle设备（用于扩展流程）
    private fun loadNonDongleDevicesFromGroup(group: Admin.DeviceGroupInfo) {
        // 只加载非Dongle设备
        val nonDongleDevices = mutableListOf<DeviceItem>()
        // Only channel-0 entries are collected here, which includes null or unparseable channels.
        // Non-zero entries are ignored.
        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            // 非Dongle：channel = 0
            if (channel == 0) {
                val localDevice = MicoFactory.getMicoManager()
                    .getMicoFromAllList(device.deviceId)
                localDevice?.let { micoDevice ->
                    val deviceItem = DeviceItem().apply {
                        mico = micoDevice
                    }
                    nonDongleDevices.add(deviceItem)
                }
            }
        }

        _state.update {
            it.copy(
                nonDongleDevices = nonDongleDevices
            )
        }

        // 从现有设备列表中重新匹配已扫描的设备
        refreshExtensionDevicesFromLocal()
    }

    private fun loadUpgradeSurroundFromGroup(group: Admin.DeviceGroupInfo) {
        LogChannels.wirelessLogger.info("loadUpgradeSurroundFromGroup: groupId=${group.groupId}")

        // 强制使用 Surround 模式
        val mode = CombinationMode.Surround

        val devices = mutableListOf<PositionDevice>()
        var masterDevice: DeviceItem? = null

        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            // 跳过 channel = 0 的设备
            if (channel != 0) {
                val localDevice = MicoFactory.getMicoManager()
                    .getMicoFromAllList(device.deviceId)
                localDevice?.let { micoDevice ->
                    // 根据原始声道值转换为位置索引
                    val positionIndex = when (channel) {
                        2 -> 0
                        4 -> 1
                        else -> -1  // 无效通道
                    }
                    
                    if (positionIndex >= 0) {
                        // 计算新的声道值（Surround 模式）
                        val newChannel = getSpeakerMask(positionIndex, mode)
                        
                        val deviceItem = DeviceItem().apply {
                            mico = micoDevice
                            soundChannel = newChannel  // 使用新的声道值
                        }
                        // 检查是否是主机（master device）
                        if (device.deviceId == group.masterDeviceID) {
                            masterDevice = deviceItem
                        }
                        val positionLabel = getPositionLabel(positionIndex, mode)
                        devices.add(
                            PositionDevice(
                                positionIndex = positionIndex,
                                device = deviceItem,
                                positionLabel = positionLabel
                            )
                        )
                        LogChannels.wirelessLogger.info("loadUpgradeSurroundFromGroup: device=${micoDevice.deviceID}, original channel=$channel, new position=$positionIndex, new channel=$newChannel")
                    } else {
                        LogChannels.wirelessLogger.warn("loadUpgradeSurroundFromGroup: invalid channel=$channel for device=${micoDevice.deviceID}")
                    }
                }
            }
        }

        if (devices.size > 1) {
            devices.sortWith(compareBy { it.positionIndex })
        }

        val availableDevices =
            loadAvailableDevices(group.masterDeviceID, mode, devices.mapNotNull { it.device.mico?.deviceID }.toSet())

        // Next stays disabled after the upgrade load, even when devices were placed.
        _state.update {
            it.copy(
                currentStep = 3,
                canNavigateNext = false,
                combinationMode = mode,
                positionDevices = devices,
                availableDevices = availableDevices,
                masterDevice = masterDevice
            )
        }
        LogChannels.wirelessLogger.info("loadUpgradeSurroundFromGroup: upgraded to Surround mode, loaded ${devices.size} devices, available ${availableDevices.size} devices")
    }

    // 下一步：按当前步骤和编辑类型决定是否先弹出确认框
    private fun navigateNext() {
        val currentStep = _state.value.currentStep
        val uiState = _state.value
        // Step 6 is the last step reachable this way, because the check runs before
        // updatePosition(currentStep + 1). Nothing happens while canNavigateNext is false.
        if (currentStep < 6 && uiState.canNavigateNext) {
            // Outside edit mode, Next on step 4 starts the slave scan instead of advancing. The
            // step does not change here.
            if (currentStep == 4 && !uiState.isEditMode) {
                startScanSlaveDevices()
                return
            }
            // On step 5, creating a new combination or confirming an edit takes over, so the step
            // does not advance to 6 on these paths.
            if (currentStep == 5) {
                if (!uiState.isEditMode) {
                    startCreateCombination()
                    return
                }
                when (uiState.editType) {
                    EditType.EXTENSION -> {
                        // A dongle-only extension edit asks to disband the group instead of
                        // saving. Disbanding runs only from the dialog's confirm callback.
                        if (isDongleOnlyEdit(uiState)) {
                            val title = AppContext.getAppContext()
                                .getString(StringIds.wireless_disband_combination)
                            val message = AppContext.getAppContext()
                                .getString(StringIds.wireless_disband_combination_confirm_message)
                            val confirmText = AppContext.getAppContext()
                                .getString(StringIds.wireless_disband_combination_confirm)
                            sendEffect(
                                DialogEvent.ShowConfirmDialog(
                                    title,
                                    message,
                                    { disbandDongleOnlyGroup() },
                                    confirmText,
                                    true
                                )
                            )
                            return
                        }
                        val title = AppContext.getAppContext()
                            .getString(StringIds.combination_edit_confirm_title)
                        val message = AppContext.getAppContext()
                            .getString(StringIds.combination_edit_confirm_message)
                        sendEffect(DialogEvent.ShowConfirmDialog(title, message, { saveEdit() }))
                        return
                    }

                    // These edit types save only after the user confirms. saveEdit is never called
                    // directly from here.
                    EditType.CHANNEL, EditType.CHANGE_MASTER, EditType.UPGRADE_SURROUND -> {
                        val title = AppContext.getAppContext()
                            .getString(StringIds.combination_edit_confirm_title)
                        val message = AppContext.getAppContext()
                            .getString(StringIds.combination_edit_confirm_message)
                        sendEffect(DialogEvent.ShowConfirmDialog(title, message, { saveEdit() }))
                        return
                    }

                    else -> {}
                }
            }
            updatePosition(currentStep + 1)
        }
    }

    private fun navigatePrevious() {
        var currentStep = _state.value.currentStep
        // Step 0 is the floor. Going back also needs canNavigatePrevious, which init sets to
        // false.
        if (currentStep > 0 && _state.value.canNavigatePrevious) {
            currentStep--
            updatePosition(currentStep)
        }
    }

    private fun navigateToStep(step: Int) {
        // Steps 0 to 6 are accepted; anything else is ignored. This is the same top step that
        // navigateNext can reach.
        if (step >= 0 && step < 7) {
            updatePosition(step)
        }
    }

}
