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
import com.xiaomi.mico.api.model.CombinationDeviceResult
import kotlinx.coroutines.delay
import androidx.lifecycle.viewModelScope
import app.devicecheck.CheckResult2
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import app.devicecheck.CreateState
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.wireless.manager.DeviceUtils
import androidx.compose.runtime.mutableStateOf
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.model.Status
import com.xiaomi.mico.wireless.WirelessApiHelper
import kotlinx.coroutines.Job
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.devicecheck.CreateResult
import app.diagnostics.LogChannels.wirelessLogger
import com.xiaomi.mico.api.model.CombinationActionDevice
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.api.model.event.DeviceDetailCloseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.devicecheck.CheckResult
import app.devicecheck.RoomInfo
import com.xiaomi.mico.wireless.manager.CombinationVersionChecker
import com.xiaomi.mico.wireless.manager.VersionCheckResult
import com.xiaomi.mico.wireless.mvi.CombinationFlowStep
import com.xiaomi.mico.api.model.CombinationStatusResponse
import com.xiaomi.mico.api.model.bean.MicoResponse
import java.util.concurrent.CompletableFuture
import resources.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// This view model holds the combination flow's state, flows and timing values, sets up its initial
// state, loads combination groups, moves between the edit steps, and runs the scan, check, create,
// edit and disband steps.
class CombinationFlowViewModel : ViewModel() {

    companion object {
        /**
         * startScan uses this as the minimum gap between accepted retries. For example, an
         * accepted retry at 10 000 ms followed by a tap at 12 500 ms gives 2 500 < 3 000, so the
         * tap only shows a toast.
         */
        private const val SCAN_RETRY_BLOCK_MS = 3000L
    }

    /**
     * All state changes go through update { it.copy(...) }. This makes writes from coroutines and
     * API callbacks atomic compare-and-set steps. Because update can re-run its lambda when there
     * is contention, a lambda should only compute the new copy.
     */
    private val _state = MutableStateFlow(CombinationFlowUiState())
    val uiState: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * replay = 0 means a collector sees only events emitted while it is subscribed, and events
     * sent with no subscriber are dropped. With 64 extra slots and DROP_OLDEST, emit never
     * suspends and tryEmit always succeeds, so a slow collector loses the oldest dialogs instead
     * of blocking the flow.
     */
    private val _effect = MutableSharedFlow<DialogEvent>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read-only view of the dialog and toast events, for the screen to collect.
     */
    val eventFlow: SharedFlow<DialogEvent> = _effect.asSharedFlow()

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
     * waitForDevicesCombinationReady waits initialPollingTimeout (1 s) and then polls for at most
     * this window, one round per pollingInterval (1 s). That gives about eight rounds, fewer if
     * the status requests are slow.
     */
    private val configPollingTimeout = 8 * 1000L

    /**
     * Set only after registerReceiver returns in the second init block. onCleared checks it so
     * that unregistering happens once and only for a receiver that was registered.
     */
    private var isMicoReceiverRegistered = false

    /**
     * A null or completed job means no polling loop is running. resumeStatusPolling relies on this
     * to avoid starting a second loop, and stopPolling resets it to null after cancelling.
     */
    private var pollingJob: Job? = null

    /**
     * Kept so that exitFlow and onCleared can cancel a slave scan that is still running.
     * startScanSlaveDevices stores its new launch here.
     */
    private var scanSlaveDevicesJob: Job? = null

    // Device id -> (can combine, time of the check)
    private val capabilityCache = mutableMapOf<String, Pair<Boolean, Long>>()

    /**
     * Property initializers and init blocks run in declaration order, so this block runs before
     * _extState, the DM caches and micoDeviceReceiver further down are set. It must not touch
     * them. It sets the step-0 navigation: Back off, Next on, and the Next label from resources.
     */
    init {
        LogChannels.wirelessLogger.info("CombinationFlowViewModel initialized")

        // 初始化下一步按钮文本
        val nextButtonText =
            AppContext.appContext.getString(StringIds.combination_btn_next)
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
        // Rebuilds a saved group for a channel edit. The mode comes from how many members have a
        // nonzero channel: 2 gives Stereo, 4 gives Surround, any other count falls back to Stereo.
        // Each such member's mask becomes a slot, the master is recorded, and the rest of the room
        // becomes availableDevices. For example, masks "2", "4" and "0" give a count of 2, so
        // Stereo, with slots 0 and 1 filled and the 0 member skipped.
        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: groupId=${group.groupId}")

        // 通过 SOUND_CHANNELS 判断声道模式
        var nonDongleCount = 0
        // soundChannel is a string. A null or non-numeric value parses to 0 and is counted like a
        // member without a slot.
        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            if (channel != 0) {
                nonDongleCount++
            }
        }
        // Only the counts 2 and 4 are recognized. A group with 3 positioned members is read as
        // Stereo, and its masks that are only valid for Surround are then rejected by
        // getPositionIndex below.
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
                // Members that the local device list cannot resolve are dropped without a log
                // line, so devicesInCombination can hold fewer entries than the group has.
                val localDevice = MicoFactory.getMicoManager()
                    .getMicoFromAllList(device.deviceId)
                localDevice?.let { micoDevice ->
                    val deviceItem = DeviceItem().apply {
                        mico = micoDevice
                        soundChannel = channel
                    }
                    // 检查是否是主机（master device）
                    if (device.deviceId == group.masterDeviceID) {
                        // The master is recorded only if it has a nonzero channel and was found
                        // locally. Otherwise masterDevice stays null, and step 4 must pick one.
                        masterDevice = deviceItem
                    }
                    // getPositionIndex returns -1 for a mask that is not valid in the chosen mode.
                    // For example, mask 8 in Stereo gives -1, so the device is logged as invalid
                    // and gets no slot.
                    val positionIndex = getPositionIndex(channel, mode)
                    val positionLabel = getPositionLabel(positionIndex, mode)
                    if (positionIndex >= 0) {
                        devices.add(
                            PositionDevice(
                                position = positionIndex,
                                device = deviceItem,
                                positionName = positionLabel
                            )
                        )
                        LogChannels.wirelessLogger.info("loadChannelConfigFromGroup: slave device=${micoDevice.deviceID}, channel=$channel, positionIndex=$positionIndex")
                    } else {
                        LogChannels.wirelessLogger.warn("loadChannelConfigFromGroup: invalid channel=$channel for device=${micoDevice.deviceID}")
                    }
                }
            }
        }

        // Sorting by slot index keeps list order the same as on-screen slot order. Other code
        // finds slots by their position field, not by list index.
        if (devices.size > 1) {
            devices.sortWith(compareBy { it.position })
        }

        // Slotted devices are excluded from the candidates. getTargetRoomId reads editType and
        // originalGroupInfo from state, which initializeEditMode stores before calling this, so
        // the candidates come from the original master's room.
        val availableDevices =
            loadAvailableDevices(group.masterDeviceID, mode, devices.mapNotNull { it.device.mico?.deviceID }.toSet())

        // Puts the flow on step 3. The Next flag here is only a starting value; every slot change
        // recomputes it through hasStateChanged, which in edit mode also requires the layout to
        // differ from the original.
        _state.update {
            it.copy(
                currentStep = 3,
                canNavigateNext = devices.isNotEmpty(),
                combinationMode = mode,
                devicesInCombination = devices,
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
        // Uses the same mode and slot derivation as loadChannelConfigFromGroup, but writes only
        // the mode, the slots and the master. It leaves the step, the Next flag and
        // availableDevices alone. The CHANGE_MASTER path relies on initializeEditMode having
        // already set step 4. Masks that are invalid for the mode are dropped without a warning
        // here.
        group.wirelessDeviceList?.forEach { device ->
            val channel = device.soundChannel?.toIntOrNull() ?: 0
            if (channel != 0) {
                nonDongleCount++
            }
        }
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
                                position = positionIndex,
                                device = deviceItem,
                                positionName = positionLabel
                            )
                        )
                    }
                }
            }
        }

        if (devices.size > 1) {
            devices.sortWith(compareBy { it.position })
        }

        // Other fields, such as currentStep and canNavigateNext, keep the values
        // initializeEditMode wrote.
        _state.update {
            it.copy(
                combinationMode = mode,
                devicesInCombination = devices,
                masterDevice = masterDevice
            )
        }
        LogChannels.wirelessLogger.info("loadDevicesFromGroup: loaded ${devices.size} devices, master=${masterDevice?.mico?.deviceID}")
    }

    // 从分组载入非Dongle设备（用于扩展流程）
    private fun loadNonDongleDevicesFromGroup(group: Admin.DeviceGroupInfo) {
        // 只加载非Dongle设备
        val nonDongleDevices = mutableListOf<DeviceItem>()
        // Collects the members whose channel parses to 0, the ones without a slot, as the current
        // extension list for an extension edit. Members not found locally are skipped.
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

        // extensionDevices must be written before the refresh below, because
        // refreshExtensionDevicesFromLocal reads it from state to leave selected devices out of
        // the candidates.
        _state.update {
            it.copy(
                extensionDevices = nonDongleDevices
            )
        }

        // 从现有设备列表中重新匹配已扫描的设备
        refreshExtensionDevicesFromLocal()
    }

    /**
     * Turns a stereo group into a four-slot surround layout. Stereo mask 2 goes to surround slot 0
     * with new mask 8, and mask 4 goes to slot 1 with mask 16. Slots 2 and 3 stay empty for the
     * user to fill. Next starts disabled because two of four slots cannot pass isModeComplete.
     * Each device gets a fresh DeviceItem that already carries the new mask, which
     * requestCombinationGroup later sends.
     */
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
                                position = positionIndex,
                                device = deviceItem,
                                positionName = positionLabel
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
            devices.sortWith(compareBy { it.position })
        }

        // Surround mode is passed, and the kept devices are excluded, so the two rear slots can be
        // filled from the same room's remaining speakers.
        val availableDevices =
            loadAvailableDevices(group.masterDeviceID, mode, devices.mapNotNull { it.device.mico?.deviceID }.toSet())

        // The flow starts on step 3 with the mode forced to Surround, even if the saved group was
        // stereo.
        _state.update {
            it.copy(
                currentStep = 3,
                canNavigateNext = false,
                combinationMode = mode,
                devicesInCombination = devices,
                availableDevices = availableDevices,
                masterDevice = masterDevice
            )
        }
        LogChannels.wirelessLogger.info("loadUpgradeSurroundFromGroup: upgraded to Surround mode, loaded ${devices.size} devices, available ${availableDevices.size} devices")
    }

    // 下一步：按当前步骤和编辑类型决定是否先弹出确认框
    private fun navigateNext() {
        // Advances one step, unless the current step first needs an action that moves the flow on
        // later. Step 4 in create mode starts the slave scan, and its ScanSlaveDevicesComplete
        // advances through toggleAddExtension. Step 5 in create mode starts creation, which
        // reaches step 6 through handleCreateComplete. Step 5 in edit mode only opens a confirm
        // dialog. Nothing happens at step 6 or when canNavigateNext is false.
        val currentStep = _state.value.currentStep
        val uiState = _state.value
        if (currentStep < 6 && uiState.canNavigateNext) {
            // In edit mode, step 4 needs no scan, so it falls through to the plain step increase
            // at the end.
            if (currentStep == 4 && !uiState.isEditMode) {
                startScanSlaveDevices()
                return
            }
            if (currentStep == 5) {
                if (!uiState.isEditMode) {
                    startCreateCombination()
                    return
                }
                when (uiState.editType) {
                    EditType.EXTENSION -> {
                        // This is the case of an extension edit where the user removed every
                        // extension and the saved group has exactly one positioned member. Saving
                        // would leave that speaker alone, so the user is offered disbanding
                        // instead.
                        if (isDongleOnlyEdit(uiState)) {
                            val title = AppContext.appContext
                                .getString(StringIds.wireless_disband_combination)
                            val message = AppContext.appContext
                                .getString(StringIds.wireless_disband_combination_confirm_message)
                            val confirmText = AppContext.appContext
                                .getString(StringIds.wireless_disband_combination_confirm)
                            // The lambda runs disbandDongleOnlyGroup only when the user confirms.
                            // The last two arguments are the confirm button text and a flag whose
                            // meaning is set by DialogEvent.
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
                        val title = AppContext.appContext
                            .getString(StringIds.combination_edit_confirm_title)
                        val message = AppContext.appContext
                            .getString(StringIds.combination_edit_confirm_message)
                        // saveEdit runs only from the dialog's confirm action, so cancelling
                        // leaves the flow on step 5 with nothing sent.
                        sendEffect(DialogEvent.ShowConfirmDialog(title, message, { saveEdit() }))
                        return
                    }

                    // These three edit types share the same confirm-then-saveEdit path. Only
                    // EXTENSION has the extra disband check.
                    EditType.CHANNEL, EditType.CHANGE_MASTER, EditType.UPGRADE_SURROUND -> {
                        val title = AppContext.appContext
                            .getString(StringIds.combination_edit_confirm_title)
                        val message = AppContext.appContext
                            .getString(StringIds.combination_edit_confirm_message)
                        sendEffect(DialogEvent.ShowConfirmDialog(title, message, { saveEdit() }))
                        return
                    }

                    else -> {}
                }
            }
            // Reached for steps 0 to 3, for step 4 in edit mode, and for step-5 edits whose type
            // is not one of those listed. updatePosition then clears later choices in create mode
            // and recomputes the flags.
            updatePosition(currentStep + 1)
        }
    }

    /**
     * Goes back one step only when canNavigatePrevious is set. updatePosition takes that flag from
     * isEditAllowed, so an edit can never go before its starting step. In create mode,
     * applyStepDefaults for the earlier step clears the selections made from that step on.
     */
    private fun navigatePrevious() {
        var currentStep = _state.value.currentStep
        if (currentStep > 0 && _state.value.canNavigatePrevious) {
            currentStep--
            updatePosition(currentStep)
        }
    }

    /**
     * Accepts steps 0 to 6 and does not look at canNavigateNext or canNavigatePrevious. The target
     * step's defaults and flags are still applied by updatePosition.
     */
    private fun navigateToStep(step: Int) {
        if (step >= 0 && step < 7) {
            updatePosition(step)
        }
    }

    // ==================== 状态轮询 ====================
    /**
     * 轮询组合状态，直至成功、失败或超时。
     *
     * @param deviceId 设备 ID
     * @param maxAttempts 最大轮询次数
     * @return 组合成功返回 true，失败/超时返回 false
     */
    private suspend fun pollCombinationStatus(deviceId: String, maxAttempts: Int): Boolean {
        // Each attempt waits 2 s before asking, so 10 attempts take at least 20 s plus request
        // time. Status 1 returns true. Status 0 or 3 returns false. Status 2, an unknown status, a
        // null response, a failed request or an exception all go on to the next attempt.
        repeat(maxAttempts) { attempt ->
            delay(2000)
            try {
                val result = runCatching { getCombinationResult(deviceId) }
                if (result.isSuccess) {
                    val data = result.getOrNull()
                    // getCombinationResult can resume with null, and then data?.status is null
                    // too. That lands in the else branch and polling goes on.
                    when (data?.status) {
                        1 -> {
                            LogChannels.wirelessLogger.debug("pollCombinationStatus: combination success at attempt $attempt")
                            return true  // 成功
                        }
                        2 -> {
                            LogChannels.wirelessLogger.debug("pollCombinationStatus: in combination, attempt $attempt, continue polling")
                        }
                        // failed_result only chooses the log text. The caller just gets false and
                        // shows its own timeout or failure message.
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
     * Waits 1 s before each attempt, so 10 attempts take about 10 s. Status 1 returns the result
     * with its device list, and status 0 returns null at once because the scan never started.
     * Status 2, an unknown or null status, or a failed request go on polling. Failures arrive as a
     * failed Result from getScanResult, so this loop needs no try/catch of its own.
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
        // The pair-model check runs on a state snapshot before the update. A rejected placement
        // shows a toast and leaves the state as it was.
        if (!canPlaceDevice(position, item, _state.value.devicesInCombination, _state.value.combinationMode)) {
            sendEffect(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_invalid_devices_tip)))
            LogChannels.wirelessLogger.error("addDeviceToPosition: validation failed - position=$position, device=${item.mico?.name}")
            return
        }

        // One atomic update does the whole placement. It writes the slot's mask into the item
        // (Stereo slot 1 gives 4, Surround slot 2 gives 32). It puts a different device already in
        // that slot back into availableDevices and removes the placed device from it. It clears
        // masterDevice, so step 4 must choose a master for the new layout. For example, with A in
        // slot 0 and B placed there, the slots become [B@0] and A returns to the candidates.
        _state.update { current ->
            val label = getPositionLabel(position, current.combinationMode)
            item.soundChannel = getSpeakerMask(position, current.combinationMode)
            val positionDevice = PositionDevice(position, item, label)
            val newDevices = (current.devicesInCombination.filter { it.position != position } + positionDevice)
                .sortedBy { it.position }
            // takeIf keeps the same device from being put back into the candidates when it is
            // placed again into its own slot.
            val displaced = current.devicesInCombination.find { it.position == position }?.device
                ?.takeIf { it.mico?.deviceID != item.mico?.deviceID }
            val remaining = current.availableDevices.filter { it.mico?.deviceID != item.mico?.deviceID } + listOfNotNull(displaced)
            val updated = current.copy(devicesInCombination = newDevices, availableDevices = remaining, masterDevice = null)
            // Next is recomputed for the current step. At step 3 in Stereo it turns true once both
            // slots are filled, through isModeComplete.
            updated.copy(canNavigateNext = hasStateChanged(current.currentStep, updated))
        }
        LogChannels.wirelessLogger.info("addDeviceToPosition: device added successfully - position=$position, device=${item.mico?.name}")
    }

    /**
     * Adds an extension device at most once, matched by deviceID; a duplicate returns the state
     * unchanged. The device moves from availableExtensionDevices to extensionDevices, and Next is
     * recomputed, which at step 5 goes through isAddExtensionComplete.
     */
    private fun placeDeviceInList(item: DeviceItem) {
        _state.update { current ->
            if (current.extensionDevices.any { it.mico?.deviceID == item.mico?.deviceID }) {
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
        // Maps a slot index to its channel bit mask: Stereo 0 gives 2 and 1 gives 4; Surround 0 to
        // 3 give 8, 16, 32 and 64. Every other index gives 0, which the group loaders treat as a
        // member without a slot. getPositionIndex is the reverse mapping for these values.
        CombinationMode.Stereo -> when (position) { 0 -> 2; 1 -> 4; else -> 0 }
        CombinationMode.Surround -> when (position) { 0 -> 8; 1 -> 16; 2 -> 32; 3 -> 64; else -> 0 }
    }

    /**
     * 1M1P 创建模式：后续步骤尚无选择时，自动填充固定设备作为默认值。
     * 仅在从 1M1P 跳转创建时生效。
     */
    private fun applyDefaults(step: Int) {
        // Runs after updatePosition has committed the new step, so it reads the state of the step
        // just entered. Each default applies only while its target is still empty, so coming back
        // to a step keeps what the user chose. It goes through addDeviceToPosition, applyUpdate or
        // placeDeviceInList, so validation, mask assignment and the Next flag work as they would
        // for a user tap. A missing id or a failed local lookup ends it quietly.
        val current = _state.value
        if (!current.isCreateFrom1M1P) return

        // Step3: 强制放入固定音箱（位置 0 = 左声道）
        if (step == 3 && current.devicesInCombination.isEmpty()) {
            // If the fixed device cannot be resolved, step 3 is left empty for the user to fill.
            val deviceId = current.fixed1M1PDeviceId ?: return
            val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId) ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: assign fixed device to position 0 (left)")
            val item = DeviceItem().apply { this.mico = mico }
            // Slot 0 gets the fixed device, which receives its mask there: 2 in Stereo, 8 in
            // Surround.
            addDeviceToPosition(0, item)
            return
        }

        // Step4: 默认主设备为固定设备
        if (step == 4 && current.masterDevice == null) {
            // The default master must already be in a slot. If the user moved the fixed device out
            // at step 3, there is no default.
            val deviceId = current.fixed1M1PDeviceId ?: return
            val fixedDevice = current.devicesInCombination.find { it.device.mico?.deviceID == deviceId } ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: default master = fixed device")
            // applyUpdate also recomputes Next, so step 4 is ready as soon as it opens.
            applyUpdate(fixedDevice.device)
            return
        }

        // Step5: 添加固定 Dongle 到扩展列表（如果还没有扩展装置）
        if (step == 5 && current.extensionDevices.isEmpty()) {
            // A dongle id that initializeCreateMode could not resolve is stored as null, so this
            // default is skipped.
            val dongleId = current.fixed1M1PDongleId ?: return
            val dongleMico = MicoFactory.getMicoManager().getMicoFromAllList(dongleId) ?: return
            LogChannels.wirelessLogger.debug("apply1M1PCreateDefaults: default extension = fixed dongle")
            val item = DeviceItem().apply { this.mico = dongleMico }
            // Goes through placeDeviceInList, so the dongle is not added twice.
            placeDeviceInList(item)
        }
    }

    // Reloads the device list, updates the original group info of the master device and posts a RefreshGroup event
    private fun refreshDeviceListAndNotify() {
        // Does nothing without a master in state, so check results in create mode, before a master
        // is chosen, trigger no reload. On success, originalGroupInfo and combinationId are
        // replaced by the group whose master matches, so later edit comparisons use the server's
        // current copy. RefreshGroup is posted in both callbacks.
        val masterId = _state.value.masterDevice?.mico?.deviceID ?: return
        LogChannels.wirelessLogger.info("refreshDeviceListAndNotify: masterId=$masterId")
        val micoManager = MicoFactory.getMicoManager()
        micoManager.getMicoList(object : IncompleteApiListener {
            override fun onFailure(e: ApiError?) {
                LogChannels.wirelessLogger.warn("getMicoList failed: ${e?.message}, posting RefreshGroup anyway")
                // A failed reload still tells listeners to refresh, just without the state update.
                EventBus.getDefault().post(MicoEvent.RefreshGroup(masterId))
            }
            override fun onSuccess() {
                LogChannels.wirelessLogger.info("getMicoList success, posting RefreshGroup event")
                try {
                    // The lookup sits in try/catch so that a failure there cannot stop the
                    // RefreshGroup post after it.
                    val groupInfos = MicoFactory.getMicoManager().groupInfos
                    val updated = groupInfos?.find { it.masterDeviceID == masterId }
                    if (updated != null) {
                        LogChannels.wirelessLogger.info("refreshDeviceListAndNotify: updating originalGroupInfo, groupId=${updated.groupId}, groupName=${updated.groupName}")
                        // combinationId follows the reloaded group's groupId, so edits made after
                        // a re-creation target the new group.
                        _state.update { it.copy(originalGroupInfo = updated, combinationId = updated.groupId) }
                    } else {
                        LogChannels.wirelessLogger.warn("refreshDeviceListAndNotify: group not found for masterId=$masterId")
                    }
                } catch (e: Exception) {
                    LogChannels.wirelessLogger.error("refreshDeviceListAndNotify: failed to update originalGroupInfo", e)
                }
                EventBus.getDefault().post(MicoEvent.RefreshGroup(masterId))
            }
        }, false)
    }

    // Build a device list from a live group info and its wireless device list
    private fun buildDevicesFromGroup(groupInfo: Admin.DeviceGroupInfo): List<PositionDevice> {
        // Rebuilds the saved layout so isModeComplete can compare it with the edited one. Unlike
        // the group loaders, it keeps members whose mask is invalid for the mode, with position -1
        // and the unknown label, and sorting puts them first. For example, masks 8, 16, 32 and 64
        // give a count of 4, so Surround with slots 0 to 3.
        val devices = mutableListOf<PositionDevice>()
        // The predicate reads as (x ?: 0) != 0, because the elvis operator binds tighter than !=.
        val nonDongleCount = groupInfo.wirelessDeviceList?.count { info ->
            info.soundChannel?.toIntOrNull() ?: 0 != 0
        } ?: 0
        val mode = if (nonDongleCount == 4) CombinationMode.Surround else CombinationMode.Stereo
        LogChannels.wirelessLogger.info("buildDevicesFromGroup: nonDongleCount=$nonDongleCount, mode=$mode")
        groupInfo.wirelessDeviceList?.forEach { wireless ->
            val speakerMask = wireless.soundChannel?.toIntOrNull() ?: 0
            if (speakerMask != 0) {
                val mico = MicoFactory.getMicoManager().getMicoFromAllList(wireless.deviceId)
                if (mico != null) {
                    val deviceItem = DeviceItem().apply {
                        this.mico = mico
                        this.soundChannel = speakerMask
                    }
                    val position = getPositionIndex(speakerMask, mode)
                    val label = getPositionLabel(position, mode)
                    devices.add(PositionDevice(position, deviceItem, label))
                }
            }
        }
        return devices.sortedBy { it.position }
    }

    /**
     * Runs for the ShowHelp event. Without a selected room it returns quietly, with no toast.
     * Otherwise it takes the candidate devices, keeps those located in the room, drops devices
     * already in a slot, checks combinability on a background dispatcher, and replaces
     * availableDevices. A toast reports success or failure.
     */
    private fun refreshDevices() {
        viewModelScope.launch {
            try {
                val roomId = _state.value.selectedRoomId ?: run {
                    return@launch
                }
                
                val allDevices = collectAvailableDevices()
                val deviceLocations = VelvavioCacheManager.getDeviceLocations()
                val roomDevices = allDevices.filter { device ->
                    val deviceId = device.mico?.deviceID
                    val location = deviceLocations[deviceId]
                    // Devices with no location entry have a null room, never match, and are
                    // dropped.
                    location?.room?.id == roomId
                }
                // Exclude devices already added to the combination
                val addedDeviceIds = _state.value.devicesInCombination.map { it.device.mico?.deviceID }
                val filteredDevices = roomDevices.filter { device ->
                    device.mico?.deviceID !in addedDeviceIds
                }
                // Devices in slots stay out of the candidates, so the same speaker cannot be
                // offered for a second slot.
                val availableDevices = filterCombinableDevices(filteredDevices)
                
                _state.update {
                    it.copy(availableDevices = availableDevices)
                }
                    
                sendEffect(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_devices_refreshed)))
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("refreshDevices error", e)
                sendEffect(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_refresh_failed)))
            }
        }
    }

    /**
     * Decides whether Next is enabled on a step for a given candidate state. Steps 0, 1 and 6 are
     * always on. Step 2 turns on once the check is no longer Pending. Step 3 needs a complete
     * layout. Step 4 needs a master, and in a CHANGE_MASTER edit one that differs from the saved
     * master. Step 5 follows isAddExtensionComplete, and any other step is off.
     */
    private fun hasStateChanged(stateId: Int, data: CombinationFlowUiState): Boolean {
        return when (stateId) {
            0 -> true
            1 -> true
            2 -> {
                val isStopped = data.checkState !is CheckResult2.Pending
                isStopped
            }
            3 -> {
                val isComplete = isModeComplete(data)
                isComplete
            }
            4 -> {
                // Choosing the saved master again gives newMasterId == oldMasterId, so Next stays
                // off and an unchanged group is not re-created.
                if (data.isEditMode && data.editType == EditType.CHANGE_MASTER) {
                    val newMasterId = data.masterDevice?.mico?.deviceID
                    val oldMasterId = data.originalGroupInfo?.masterDeviceID
                    newMasterId != null && newMasterId != oldMasterId
                } else {
                    data.masterDevice != null
                }
            }
            5 -> {
                isAddExtensionComplete(data)
            }
            6 -> {
                true
            }
            else -> {
                false
            }
        }
    }


    /** 刷新扩展设备列表 */
    private fun refreshExtensionDevices() {
        // Builds the extension candidates from a live scan on the master. It falls back to the
        // local list when there is no master id, when the master is unknown or offline, when the
        // scan cannot start, or when it times out. The sequence is: show progress, make online
        // dongles and the master discoverable, wait 1 s, start the scan, wait 0.5 s, then poll up
        // to 10 times at 1 s.
        viewModelScope.launch {
            try {
                // In edit mode the saved group's master comes first. In create and dongle-only
                // modes the chosen master is used.
                val masterDeviceId = _state.value.originalGroupInfo?.masterDeviceID
                    ?: _state.value.masterDevice?.mico?.deviceID
                if (masterDeviceId == null) {
                    LogChannels.wirelessLogger.w("refreshExtensionDevices: masterDeviceId is null")
                    refreshExtensionDevicesFromLocal(); return@launch
                }
                val onlineMico = MicoFactory.getMicoManager().getMicoFromAllList(masterDeviceId)
                if (onlineMico == null || !onlineMico.isOnline) {
                    LogChannels.wirelessLogger.i("refreshExtensionDevices: master offline, fallback to local")
                    refreshExtensionDevicesFromLocal(); return@launch
                }

                beginCombination(AppContext.requireApplication().getString(StringIds.combination_scan_extension_tips))
                val micoManager = MicoFactory.getMicoManager()
                // A null dongle list counts as empty, so only the master is made discoverable.
                val backends = micoManager.getDongleList() ?: listOf<Admin.Mico>()
                val onlineDongles = backends.filter { it.isOnline }
                // The master is always added. distinctBy keeps one entry if it also appears among
                // the dongles.
                val allDongles = onlineDongles + onlineMico
                val uniqueDongles = allDongles.distinctBy { it.deviceID }

                setDevicesDiscoverable(uniqueDongles)
                delay(1000)

                // null means the scan request failed, so the progress is closed before falling
                // back to the local list.
                if (startScanOnMaster(masterDeviceId) == null) {
                    dismissProgressDialogSafely(); LogChannels.wirelessLogger.w("refreshExtensionDevices: scan start failed, fallback to local"); refreshExtensionDevicesFromLocal(); return@launch
                }
                delay(500)
                // Ten attempts at 1 s each give about 10 s before the scan counts as timed out.
                val result = pollScanResult(masterDeviceId, 10)
                dismissProgressDialogSafely()
                if (result == null) {
                    LogChannels.wirelessLogger.w("refreshExtensionDevices: scan timeout, fallback to local")
                    refreshExtensionDevicesFromLocal(); return@launch
                }

                val scannedDevices = mutableListOf<DeviceItem>()
                val scannedDeviceIds = mutableSetOf<String>()

                // Scanned entries are matched to known devices by serial suffix. Only wireless
                // devices are kept, and each gets its scan record and RSSI, which later supply the
                // MAC for the request.
                for (device in result.devices) {
                    val mico = DeviceUtils.findMicoBySerialSuffix(device.info)
                    if (mico != null && MicoDeviceUtils.isWirelessDevice(mico)) {
                        val item = DeviceItem()
                        item.mico = mico; item.device = device; item.rssi = device.rssi
                        scannedDevices.add(item)
                        scannedDeviceIds.add(mico.deviceID)
                    }
                }

                // Every other known wireless device is added without scan data, so it can still be
                // chosen. requestCombinationGroup then uses its stored mac.
                val allMicos = MicoFactory.getMicoManager().getAllMicoList()?.filter { MicoDeviceUtils.isWirelessDevice(it) } ?: emptyList()
                for (mico in allMicos) {
                    if (!scannedDeviceIds.contains(mico.deviceID)) {
                        val item = DeviceItem(); item.mico = mico; item.device = null; scannedDevices.add(item)
                    }
                }

                val selectedIds = _state.value.extensionDevices.map { it.mico?.deviceID }
                val currentGroupId = _state.value.originalGroupInfo?.groupId

                // A device already in the selection is dropped. A device in another group is
                // dropped. Members of the edited group and devices in no group stay. In create
                // mode currentGroupId is null, so any grouped device is dropped.
                val extensionDevices = scannedDevices.filter { item ->
                    if (selectedIds.contains(item.mico?.deviceID)) return@filter false
                    val memberGroupInfo = DeviceUtils.findGroupByDeviceId(item.mico?.deviceID)
                    if (memberGroupInfo != null && memberGroupInfo.groupId != currentGroupId) return@filter false
                    true
                }

                _state.update { it.copy(availableExtensionDevices = extensionDevices) }
                LogChannels.wirelessLogger.d("refreshExtensionDevices: scanned ${scannedDevices.size} dongles, ${extensionDevices.size} available")
                sendEffect(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_devices_refreshed)))
            } catch (e: Exception) {
                // The progress is closed here too, so an exception after beginCombination does not
                // leave it on screen.
                dismissProgressDialogSafely()
                LogChannels.wirelessLogger.e("refreshExtensionDevices error", e)
                sendEffect(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_refresh_failed)))
            }
        }
    }

    /**
     * Decides whether Back is enabled from a step. It is always off on steps 0 and 6, off unless
     * createState is Ready, and off in dongle-only mode. In edit mode: UPGRADE_SURROUND allows
     * Back from 4 and 5, EXTENSION never, CHANGE_MASTER only from 5, and CHANNEL from 4 and 5. So
     * Back never goes before the edit's first step (3, 4, 3 and 5 respectively). In create mode
     * Back works from steps 1 to 5.
     */
    private fun isEditAllowed(index: Int): Boolean {
        val currentState = _state.value
        if (index == 0 || index == 6) return false
        val createAllowed = currentState.createState == CreateState.Ready
        if (!createAllowed) return false
        if (currentState.isDongleOnlyMode) return false
        if (currentState.isEditMode) return when (currentState.editType) {
            EditType.UPGRADE_SURROUND -> index > 3
            EditType.EXTENSION -> false
            EditType.CHANGE_MASTER -> index == 5
            EditType.CHANNEL -> index == 4 || index == 5
            else -> false
        }
        return index > 0
    }

    /**
     * Builds the extension candidates from the local list alone: every known wireless device,
     * without scan data. It applies the same filter as the live scan (not already chosen, not in
     * another group). The polling loop, the scan fallbacks, CancelSetup, dongle-only setup and the
     * extension-edit loader call it.
     */
    private fun refreshExtensionDevicesFromLocal() {
        val allMicos = MicoFactory.getMicoManager().getAllMicoList()?.filter { MicoDeviceUtils.isWirelessDevice(it) } ?: emptyList()
        val allAvailable = allMicos.map {
            val item = DeviceItem(); item.mico = it; item.device = null; item
        }

        val selectedIds = _state.value.extensionDevices.map { it.mico?.deviceID }
        val currentGroupId = _state.value.originalGroupInfo?.groupId
        val extensionDevices = allAvailable.filter { item ->
            if (selectedIds.contains(item.mico?.deviceID)) return@filter false
            val memberGroupInfo = DeviceUtils.findGroupByDeviceId(item.mico?.deviceID)
            if (memberGroupInfo != null && memberGroupInfo.groupId != currentGroupId) return@filter false
            true
        }
        _state.update { it.copy(availableExtensionDevices = extensionDevices) }
        LogChannels.wirelessLogger.d("refreshExtensionDevicesFromLocal: found ${allAvailable.size}, ${extensionDevices.size} available")
    }

    /**
     * Maps a channel mask back to its slot, the reverse of getSpeakerMask. A value that is not
     * valid in the mode gives -1; for example, 8 in Stereo and 4 in Surround both give -1.
     */
    private fun getPositionIndex(index: Int, mode: CombinationMode): Int = when (mode) {
        CombinationMode.Stereo -> when (index) { 2 -> 0; 4 -> 1; else -> -1 }
        CombinationMode.Surround -> when (index) { 8 -> 0; 16 -> 1; 32 -> 2; 64 -> 3; else -> -1 }
    }

    /**
     * Reports whether a busy flag (validating, creating, scanning) blocks the given step. In edit
     * mode some edit types have their own step-specific cases, and every other case checks all
     * three flags. In create mode steps 1 to 4 look only at scanning, step 5 only at creating, and
     * steps from 6 on never block.
     */
    private fun hasBlockingOperation(step: Int, st: CombinationFlowUiState): Boolean {
        return if (st.isEditMode) {
            when {
                step == 0 && st.editType == EditType.CHANNEL -> st.validating || st.creating || st.scanning
                step == 1 && st.editType == EditType.CHANGE_MASTER -> st.validating || st.creating || st.scanning
                step == 2 && st.editType == EditType.EXTENSION -> st.creating || st.scanning
                step == 1 && st.editType == EditType.UPGRADE_SURROUND -> st.creating || st.scanning
                else -> st.validating || st.creating || st.scanning
            }
        } else {
            when {
                step == 0 -> st.validating || st.creating
                step == 1 -> st.scanning
                step == 2 -> st.scanning
                step == 3 -> st.scanning
                step == 4 -> st.scanning
                step == 5 -> st.creating
                else -> false
            }
        }
    }

    /**
     * Stops the polling loop, cancels the slave scan, resets extState, runs the stop-scan callback
     * and unregisters the receiver. super.onCleared runs last. Coroutines in viewModelScope are
     * also cancelled when the view model is cleared.
     */
    override fun onCleared() {
        stopPolling()
        scanSlaveDevicesJob?.cancel()
        stopScanAnim()
        notifyStopScanTask()
        if (isMicoReceiverRegistered) {
            // Unregisters only what the second init block registered, and clears the flag so a
            // second call does nothing.
            MicoDeviceManager.getInstance().unregisterReceiver(micoDeviceReceiver)
            isMicoReceiverRegistered = false
        }
        super.onCleared()
    }

    /**
     * Lets the screen stop the one-second extension polling, for example while it is not visible.
     */
    fun pauseStatusPolling() = stopPolling()

    /**
     * Starts a new loop only when none is running, so a repeated resume does not start two loops.
     */
    fun resumeStatusPolling() {
        if (pollingJob == null || pollingJob?.isCompleted == true) {
            startPolling()
        }
    }

    // ── Device management ────────────────────────────────────────────────────────

    private fun removeSlotById(positionId: Int) {
        // Empties a slot. The device in it goes back to the end of availableDevices, so that list
        // is no longer in sortDeviceList order. selectedDevice is cleared if it was that device,
        // and Next is recomputed. An empty slot leaves the state unchanged. masterDevice is left
        // as it is.
        _state.update { st ->
            val removing = st.devicesInCombination.find { it.position == positionId } ?: return@update st
            val remaining = st.devicesInCombination.filterNot { it.position == positionId }
            val newAvailable = st.availableDevices + removing.device
            val newSelected = if (st.selectedDevice?.mico?.deviceID == removing.device.mico?.deviceID) null else st.selectedDevice
            val next = st.copy(devicesInCombination = remaining, availableDevices = newAvailable, selectedDevice = newSelected)
            next.copy(canNavigateNext = hasStateChanged(st.currentStep, next))
        }
    }

    private fun removeDeviceById(deviceId: String) {
        // The extension counterpart of removeSlotById: the device moves back to
        // availableExtensionDevices, and Next is recomputed (at step 5 through
        // isAddExtensionComplete). An unknown id leaves the state unchanged.
        _state.update { st ->
            val removing = st.extensionDevices.find { it.mico?.deviceID == deviceId } ?: return@update st
            val remaining = st.extensionDevices.filterNot { it.mico?.deviceID == deviceId }
            val next = st.copy(
                extensionDevices = remaining,
                availableExtensionDevices = st.availableExtensionDevices + removing
            )
            next.copy(canNavigateNext = hasStateChanged(st.currentStep, next))
        }
    }

    // ── Cleanup for other group ──────────────────────────────────────

    private suspend fun checkAndDisbandOldCombination(
        targetDevices: List<PositionDevice>,
        dmDevices: List<DeviceItem>
    ) = suspendCancellableCoroutine<Boolean> { cont ->
        val targetIds = (targetDevices.mapNotNull { it.device.mico?.deviceID } +
                dmDevices.mapNotNull { it.mico?.deviceID })
            .toSet()
        // The ids of the slotted devices and of the extension devices are merged into one set, so
        // a device in both lists counts once. The function suspends until DeviceListV3Listener,
        // which gets the continuation, the set and this view model, resumes it.
        // startCreateCombination treats false as a failed check.
        LogChannels.wirelessLogger.debug("checkAndDisbandOldCombination: checking ${targetIds.size} devices")
        MicoApiHelper.getDeviceListV3(DeviceListV3Listener(cont, targetIds, this@CombinationFlowViewModel))
    }

    /**
     * Asks whether one device can join a combination. Status 0 resumes with the device; any other
     * status, a null body or a failed request resumes with null. The Result is therefore never a
     * failure, and callers filter on null.
     */
    internal suspend fun processDevice(device: Admin.Mico) = suspendCancellableCoroutine<Result<Admin.Mico?>> { cont ->
        LogChannels.wirelessLogger.debug("Checking device ${device.displayName} (${device.deviceID}) combination status")

        WirelessApiHelper
            .combinationStatus(device.deviceID, object : ApiRequest.Listener<Status> {
                override fun onSuccess(status: Status?) {
                    val isCapable = status != null && status.status == 0
                    // Only answered requests are cached, with a timestamp, and
                    // getCachedDeviceStatus serves them for up to 5 minutes. Failed requests write
                    // nothing, so the next check asks the server again.
                    capabilityCache[device.deviceID] = Pair(isCapable, System.currentTimeMillis())

                    if (isCapable) {
                        cont.resume(Result.success(device))
                        LogChannels.wirelessLogger.debug("Device ${device.displayName} CAN combine (status=${status?.status ?: "null"})")
                    } else {
                        cont.resume(Result.success(null))
                        LogChannels.wirelessLogger.warn("Device ${device.displayName} CANNOT combine (status=${status?.status ?: "null"})")
                    }
                }

                override fun onFailure(apiError: ApiError) {
                    // A failed request counts the same as not capable, so one unreachable device
                    // does not stop the whole check.
                    cont.resume(Result.success(null))
                    LogChannels.wirelessLogger.error("Check device ${device.displayName} combination status FAILED: code=${apiError.code}, msg=${apiError.message}")
                }
            })
    }

    // ── Start/Scan retry ────────────────────────────────────────────────────

    private fun startScan() {
        // Retry throttle for the slave scan. lastScanFailedTime is written on every accepted
        // retry, not only on failure. For example, a retry accepted at 10 000 ms blocks taps until
        // 13 000 ms: a tap at 12 000 gets the toast, and a tap at 13 000 is accepted.
        val now = System.currentTimeMillis()
        val lastFailTime = _state.value.lastScanFailedTime
        if (lastFailTime != null && (now - lastFailTime) < SCAN_RETRY_BLOCK_MS) {
            val toast = AppContext.requireApplication().getString(
                StringIds.combination_scan_retry_too_fast
            )
            sendEffect(DialogEvent.ShowToast(toast))
            return
        }
        _state.update { it.copy(lastScanFailedTime = now) }
        startScanSlaveDevices()
    }

    // ── Flow navigation ─────────────────────────────────────────────────────

    private fun applyStepDefaults(st: CombinationFlowUiState, targetStep: Int): CombinationFlowUiState {
        // In create mode, entering a step clears what was chosen on that step and every later one,
        // so going back forces the later choices to be made again. Edit mode returns the state
        // unchanged. Every listed step resets createState to Ready and clears the error, which
        // isEditAllowed needs before it enables Back.
        if (st.isEditMode) return st

        return when (targetStep) {
            // Step 0 also resets the mode to Stereo and the check to Skipped, giving a fully fresh
            // start.
            0 -> st.copy(
                combinationMode = CombinationMode.Stereo,
                masterDevice = null,
                devicesInCombination = emptyList(),
                availableDevices = emptyList(),
                selectedDevice = null,
                availableExtensionDevices = emptyList(),
                extensionDevices = emptyList(),
                checkState = CheckResult2.Skipped,
                createState = CreateState.Ready,
                error = null,
                groupName = null
            )
            1 -> st.copy(
                masterDevice = null,
                devicesInCombination = emptyList(),
                availableDevices = emptyList(),
                selectedDevice = null,
                availableExtensionDevices = emptyList(),
                extensionDevices = emptyList(),
                checkState = CheckResult2.Skipped,
                createState = CreateState.Ready,
                error = null,
                groupName = null
            )
            // Step 2 keeps availableDevices, because they come from the room choice made on this
            // step, but clears the slots and extensions built from them.
            2 -> st.copy(
                devicesInCombination = emptyList(),
                selectedDevice = null,
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                error = null
            )
            3 -> st.copy(
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                error = null
            )
            4 -> st.copy(
                extensionDevices = emptyList(),
                availableExtensionDevices = emptyList(),
                createState = CreateState.Ready,
                error = null
            )
            // Step 5 keeps the chosen extensions and only clears the result of the previous
            // attempt, so a failed create can be retried.
            5 -> st.copy(
                createState = CreateState.Ready,
                error = null
            )
            else -> st
        }
    }

    /**
     * Runs only from the step-5 confirm dialog. It needs the saved group. A CHANNEL edit whose
     * slots share no device with the saved group creates a new combination. Every other supported
     * edit first removes saved members that are no longer used, then creates.
     */
    private fun saveEdit() {
        LogChannels.wirelessLogger.debug("saveEdit: editType=${_state.value.editType}")
        viewModelScope.launch {
            val st = _state.value
            val originalGroup = st.originalGroupInfo
            // Without the saved group there is nothing to compare against or remove members from,
            // so the edit stops with a toast.
            if (originalGroup == null) {
                val toast = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
                sendEffect(DialogEvent.ShowToast(toast))
                return@launch
            }

            when (st.editType) {
                EditType.CHANNEL -> {
                    // For example, if the saved group had A and B, slots C and D share nothing
                    // with it and lead to createNewCombination. Slots A and C share A, lead to
                    // recreateCombination, and B is removed.
                    val selectedIds = st.devicesInCombination.mapNotNull { it.device.mico?.deviceID }.toSet()
                    val originalIds = originalGroup.wirelessDeviceList?.map { it.deviceId }?.toSet().orEmpty()
                    val hasIntersection = selectedIds.intersect(originalIds).isNotEmpty()

                    if (!hasIntersection) {
                        // No intersection with original combination group, create a new combination
                        LogChannels.wirelessLogger.debug("saveChannelEdit: no intersection with original group, creating new combination")
                        createNewCombination()
                    } else {
                        // Has intersection with original combination group, recreate combination
                        LogChannels.wirelessLogger.debug("saveChannelEdit: has intersection, recreating combination")
                        recreateCombination(originalGroup)
                    }
                }

                EditType.CHANGE_MASTER -> {
                    // Change master: recreate combination with new master
                    LogChannels.wirelessLogger.debug("saveChangeMasterEdit: recreating combination with new master")
                    recreateCombination(originalGroup)
                }

                EditType.EXTENSION -> {
                    // Extension: recreate combination
                    LogChannels.wirelessLogger.debug("saveExtensionEdit: recreating combination")
                    recreateCombination(originalGroup)
                }

                EditType.UPGRADE_SURROUND -> {
                    // Upgrade from Stereo to Surround
                    LogChannels.wirelessLogger.debug("saveUpgradeSurroundEdit: upgrading from Stereo to Surround")
                    recreateCombination(originalGroup)
                }

                else -> {
                    LogChannels.wirelessLogger.warn("saveEdit: unsupported editType=${st.editType}")
                    val toast = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
                    sendEffect(DialogEvent.ShowToast(toast))
                }
            }
        }
    }

    /**
     * Removes the saved members that are not reused, one request at a time, then starts creation.
     * For example, saved {A, B, X} and target {A, C} remove B and then X. The continuation resumes
     * once creation has been started. Its result arrives separately through
     * CreateCombinationComplete, and a failed removal resumes with that exception.
     */
    private suspend fun recreateCombination(originalGroup: Admin.DeviceGroupInfo) = suspendCancellableCoroutine<Unit> { cont ->
        val targetDevices = _state.value.devicesInCombination.map { it.device }
        val targetIds = targetDevices.mapNotNull { it.mico?.deviceID }.toSet()
        val originalIds = originalGroup.wirelessDeviceList?.map { it.deviceId }?.toSet().orEmpty()

        // Uninstall all devices from original combination (except reused ones)
        val toUninstallList = originalIds.subtract(targetIds).toMutableList()

        LogChannels.wirelessLogger.debug("recreateCombination: groupDeviceId=${originalGroup.id}, uninstall=${toUninstallList.size}, create=${targetIds.size}, originalIds=$originalIds, targetIds=$targetIds")

        // When every saved member is reused, nothing is removed and creation starts at once.
        if (toUninstallList.isEmpty()) {
            // No uninstall needed, proceed directly to create
            LogChannels.wirelessLogger.debug("recreateCombination: no uninstall needed, proceeding to create")
            // createCombinationForEdit returns a future that is already complete, so this stage
            // runs right away, and Dismiss is sent as creation starts.
            createCombinationForEdit(targetDevices, originalGroup.id)
                .thenApply {
                    _effect.tryEmit(DialogEvent.Dismiss)
                    cont.resume(Unit)
                }
                .exceptionally {
                    cont.resumeWithException(it)
                }
            return@suspendCancellableCoroutine
        }

        // Uninstall old devices first (batch processing)
        uninstallDevicesRecursive(originalGroup.id, originalIds, toUninstallList)
            .thenApply {
                // All uninstalls done, now create
                LogChannels.wirelessLogger.debug("recreateCombination: uninstall complete, proceeding to create")
                // thenApply does not unwrap the future returned here. Because that future is
                // already complete, the next stage still runs as soon as creation has been
                // started.
                createCombinationForEdit(targetDevices, originalGroup.id)
            }
            .thenApply {
                _effect.tryEmit(DialogEvent.Dismiss)
                cont.resume(Unit)
            }
            .exceptionally {
                cont.resumeWithException(it)
            }
    }

    /**
     * Starts creation without removing any saved member. The group id is only passed through to
     * logging, and Dismiss is sent as soon as creation has started.
     */
    private fun createNewCombination() {
        viewModelScope.launch {
            val targetDevices = _state.value.devicesInCombination.map { it.device }

            LogChannels.wirelessLogger.debug("createNewCombination: creating new combination with ${targetDevices.size} devices (no uninstall needed)")

            val groupDeviceId = _state.value.originalGroupInfo?.id
            createCombinationForEdit(targetDevices, groupDeviceId).thenApply {
                _effect.tryEmit(DialogEvent.Dismiss)
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // ── naviMode: addDevice uninstall ──────────────────────────────────────────────────

    private val _extState = mutableStateOf<ExternalState>(ExternalState.Idle)
    /**
     * Exposes the Compose state holder itself; stopScanAnim sets it back to Idle.
     */
    val extState get() = _extState

    // ------------------------------------------------------------------------------------------
    // ── DM naviMode ──────────────────────────────────────────────────────────────

    private var allPairedDevices: List<Admin.Mico> = emptyList()
    /**
     * handleDmDeviceEvent ignores every receiver event while this is empty.
     */
    private var dmManufacturer: String = ""
    /**
     * Holds the advertised-name validity verdicts and the locked device used by the receiver. Its
     * size is logged by each polling cycle.
     */
    private val dmFilterCache = DmFilterCache()
    /**
     * Times the polling cycles for the log lines written by startPolling.
     */
    private val pollingManager = DmPollingManager()

    /**
     * Brackets one startPolling cycle with a start time and a log line holding the elapsed
     * milliseconds and counts. startSnapshot must come first in each cycle, because endSnapshot
     * measures from the time it stored.
     */
    private inner class DmPollingManager {
        private var snapshotStartTime = 0L
        private var pollCycle = 0

        fun startSnapshot(cycle: Int) {
            snapshotStartTime = System.currentTimeMillis()
            pollCycle = cycle
            LogChannels.wirelessLogger.debug("DM Poll[$cycle] START")
        }

        // The last logged value is pollCycle + 1, the number of the next cycle.
        fun endSnapshot(rawCount: Int, filteredCount: Int, available: Int, inCombination: Int) {
            val elapsed = System.currentTimeMillis() - snapshotStartTime
            LogChannels.wirelessLogger.debug(
                "DM Poll[$pollCycle] END: ${elapsed}ms | raw=$rawCount → candidates=$filteredCount | " +
                        "available=$available | inCombination=$inCombination | locked=${dmFilterCache.lockedDevice?.deviceID ?: "null"} | ${pollCycle + 1}"
            )
        }

        // The start time of the cycle in progress, or 0 before the first one.
        fun getSnapshotTime(): Long = snapshotStartTime
    }

    /**
     * Two maps: filteredCache keeps the last seen device under its identity key, and resultCache
     * keeps a validity verdict under its advertised thing name. needFilter uses both to decide
     * whether a stored verdict can be reused or a device needs a new API check.
     */
    private inner class DmFilterCache {
        private val filteredCache = mutableMapOf<String, Admin.Mico>()  // key: identityKey
        private val resultCache = mutableMapOf<String, Boolean>()       // key: advThingName

        /**
         * A device with no identity entry counts as changed. Otherwise it has changed when its
         * advertised name differs from the stored device's, with null and empty treated alike
         * through orEmpty.
         */
        fun isDeviceChanged(mico: Admin.Mico): Boolean {
            val key = CombinationServiceExt.getDeviceIdentityKey(mico)
            val newAdvName = CombinationServiceExt.parseAdvThingName(mico).orEmpty()
            val oldMico = filteredCache[key] ?: return true
            val oldAdvName = CombinationServiceExt.parseAdvThingName(oldMico).orEmpty()
            return newAdvName != oldAdvName
        }

        /**
         * A verdict is reused only when the device has an advertised name, that name has a
         * verdict, and the stored device under the same identity had the same name. A missing
         * name, a name without a verdict or a changed name all need the API.
         */
        fun needFilter(mico: Admin.Mico): Boolean {
            val advThingName = CombinationServiceExt.parseAdvThingName(mico).orEmpty()
            if (advThingName.isEmpty()) return true  // empty → API
            if (!resultCache.containsKey(advThingName)) return true  // not in resultCache → API
            if (!isDeviceChanged(mico)) return false  // device unchanged → reuse resultCache
            return true  // device changed → API
        }

        /**
         * Replaces the stored device for its identity key, so the next isDeviceChanged compares
         * against this copy.
         */
        fun updateFilteredCache(mico: Admin.Mico) {
            val key = CombinationServiceExt.getDeviceIdentityKey(mico)
            filteredCache[key] = mico
        }

        /**
         * Missing names are never stored, which matches needFilter always sending such devices to
         * the API.
         */
        fun updateResultCache(advThingName: String?, isValid: Boolean) {
            if (!advThingName.isNullOrEmpty()) {
                resultCache[advThingName] = isValid
            }
        }

        /**
         * null means no verdict is stored for that name.
         */
        fun getResult(advThingName: String?): Boolean? = resultCache[advThingName]
        val size: Int get() = filteredCache.size

        /**
         * While this is set, handleDmDeviceEvent reacts only to this device. The receiver clears
         * it when this device is removed.
         */
        var lockedDevice: Admin.Mico? = null  // locked device
    }

    /**
     * Added, online and sync events all go to handleDmDeviceEvent. A removal clears the lock when
     * it is the locked device, and errors are only logged. This property is declared above the
     * second init block so it already exists when that block registers it.
     */
    private val micoDeviceReceiver = object : MicoDeviceReceiver() {
        override fun onDeviceAdded(mico: Admin.Mico, device: Gateway.Device) {
            handleDmDeviceEvent(mico)
        }

        override fun onDeviceOffline(mico: Admin.Mico, device: Gateway.Device) {
            mico.address
        }

        override fun onDeviceOnline(mico: Admin.Mico, device: Gateway.Device) {
            mico.address
            handleDmDeviceEvent(mico)
        }

        // Only the locked device's removal changes state. Other removals do nothing.
        override fun onDeviceRemoved(mico: Admin.Mico, device: Gateway.Device) {
            if (dmFilterCache.lockedDevice?.deviceID == mico.deviceID) {
                dmFilterCache.lockedDevice = null
                LogChannels.wirelessLogger.debug("DM device removed: ${mico.address}, lockedDevice")
            } else mico.address
        }

        override fun onDeviceSync(mico: Admin.Mico, device: Gateway.Device?) {
            handleDmDeviceEvent(mico)
        }

        override fun onError(code: Int, msg: String?) {
            LogChannels.wirelessLogger.error("micoDeviceReceiver onError: code=$code msg=$msg")
        }

        // Reacts only on step 2, and in edit mode only during an EXTENSION edit. It also needs a
        // device whose hardware, or its address when hardware is empty, equals dmManufacturer.
        // With a lock, only the locked device passes. Without one, any matching device stamps
        // lastScanTime. Both paths run the stop-scan callback and schedule refreshExtensionDevices
        // 10 ms later in a new coroutine.
        private fun handleDmDeviceEvent(mico: Admin.Mico) {
            val step = _state.value.currentStep
            if (_state.value.isEditMode) {
                if (step != 2 || _state.value.editType != EditType.EXTENSION) return
            } else {
                if (step != 2) return
            }
            val manufacturer = dmManufacturer
            if (manufacturer.isEmpty()) {
                LogChannels.wirelessLogger.error("handleDmDeviceEvent: dmManufacturer is empty, ignoring event")
                return
            }

            val mico_mfr = mico.hardware
            // An empty or null hardware string falls back to the device's address for the
            // manufacturer comparison.
            val mfr = mico_mfr.takeUnless { it.isNullOrEmpty() } ?: mico.address
            if (mfr != manufacturer) return

            LogChannels.wirelessLogger.debug("handleDmDeviceEvent: ${mico.deviceID}")

            when {
                // While a device is locked, events from other devices are ignored, so they cannot
                // start extra scans.
                dmFilterCache.lockedDevice != null -> {
                    if (dmFilterCache.lockedDevice?.deviceID == mico.deviceID) {
                        LogChannels.wirelessLogger.debug("lockedDevice offline: ${mico.displayName}, unlock it, do nothing")
                        notifyStopScanTask()
                        viewModelScope.launch {
                            delay(10)
                            refreshExtensionDevices()
                        }
                    } else {
                        LogChannels.wirelessLogger.debug("lockedDevice exists, ignore other device: ${mico.deviceID}(${mico.displayName})")
                        return
                    }
                }
                else -> {
                    // Stamping here makes a later dismissProgressDialogSafely keep the progress up
                    // for at least scanInterval.
                    lastScanTime = System.currentTimeMillis()
                    notifyStopScanTask()
                    viewModelScope.launch {
                        delay(10)
                        refreshExtensionDevices()
                    }
                }
            }
        }
    }

    /**
     * Every instance registers on construction. The flag set after registration is what lets
     * onCleared unregister it.
     */
    init {
        // Paired with the unregistering in onCleared; placed after the receiver it registers.
        MicoDeviceManager.getInstance().registerReceiver(micoDeviceReceiver)
        isMicoReceiverRegistered = true
    }

    /**
     * A replaceable callback that does nothing by default. onCleared and handleDmDeviceEvent run
     * it to stop an ongoing scan.
     */
    private var notifyStopScanTask: () -> Unit = {}

    /**
     * Builds the device list for one combination request and suspends until
     * TakeCombinationListener resumes it. The Boolean? result is compared with true, so both null
     * and false mean failure. Order of entries: slotted devices, then the master when
     * isRequestBlocked holds, then the extensions. The request goes to the first dongle among the
     * extensions, or to the master when there is none, and startCreateCombination polls that same
     * id.
     */
    private suspend fun requestCombinationGroup(
        currentParentId: String,
        groupName: String,
        selectedDevices: List<PositionDevice>,
        candidateDevices: List<DeviceItem>,
    ): Boolean = suspendCancellableCoroutine<Boolean?> { cont ->
        val dongleDevice = candidateDevices.firstOrNull { MicoDeviceUtils.isDongle(it.mico) }
        val combinationDeviceId = dongleDevice?.mico?.deviceID ?: currentParentId

        wirelessLogger.debug("createCombinationGroup: master=${currentParentId}, combinationDid=${combinationDeviceId}, devices=${selectedDevices.size}, extensions=${candidateDevices.size}, hasDongle=${dongleDevice != null}")

        val devicesList = mutableListOf<CombinationActionDevice>()
        // Any extension at all, not only a dongle, switches the master's role from "master" to
        // "helpmaster".
        val isCreatingCombination = candidateDevices.isNotEmpty()

        for (p in selectedDevices) {
            val micoDevice = p.device.mico ?: continue
            
            val device = p.device.device
            // The MAC comes from the scan record attached by updateDevicesWithScanResult2, then
            // from the stored device mac. An empty string is used when neither exists.
            val mac = device?.mac ?: micoDevice.mac ?: ""

            val combinationActionDevice = CombinationActionDevice().apply {
                this.mac = mac
                // The channel value comes from the slot through getChannelCount. For example,
                // Surround slot 2 sends 32 and Stereo slot 1 sends 4.
                this.channel = getChannelCount(p.position, _state.value.combinationMode)
                // The parent device only takes the master role when there are no extensions
                this.role = if (micoDevice.deviceID == currentParentId) {
                    if (isCreatingCombination) "helpmaster" else "master"
                } else {
                    "salve"
                }
            }
            if (device != null) {
                wirelessLogger.debug("takeCombination: using scanned BLE MAC for ${micoDevice.name}: ${device.mac}")
            } else {
                wirelessLogger.warn("takeCombination: no scanned device, using mico.mac for ${micoDevice.name}: ${micoDevice.mac}")
            }
            devicesList.add(combinationActionDevice)
        }

        // In dongle-only mode, or in an edit with no slotted devices, the slot loop above adds
        // nothing. The master is then sent on its own as helpmaster with channel 1, and its MAC is
        // the selfMac that updateDevicesWithScanResult2 stored.
        if (isRequestBlocked(_state.value)) {
            _state.value.masterDevice?.let { masterDevice ->
                masterDevice.mico?.let { micoDevice ->
                    val device = masterDevice.device
                    val mac = device?.mac ?: micoDevice.mac ?: ""
                    val combinationActionDevice = CombinationActionDevice().apply {
                        this.mac = mac
                        this.channel = 1
                        this.role = "helpmaster"
                    }
                    wirelessLogger.debug("takeCombination(dongleOnly): master ${micoDevice.name} mac=${mac}")
                    devicesList.add(combinationActionDevice)
                }
            }
        }

        // Every extension is sent with channel 0 and the helpmaster role, whether or not it is a
        // dongle.
        for (deviceItem in candidateDevices) {
            val micoDevice = deviceItem.mico ?: continue
            val device = deviceItem.device
            val mac = device?.mac ?: micoDevice.mac ?: ""
            val combinationActionDevice = CombinationActionDevice().apply {
                this.mac = mac
                this.channel = 0
                this.role = "helpmaster"
            }
            if (device != null) {
                wirelessLogger.debug("takeCombination: using scanned BLE MAC for extension ${micoDevice.name}: ${device.mac}")
            } else {
                wirelessLogger.warn("takeCombination: no scanned device, using mico.mac for extension ${micoDevice.name}: ${micoDevice.mac}")
            }
            devicesList.add(combinationActionDevice)
        }

        wirelessLogger.debug("takeCombination devicesList: ${devicesList.size}, hasExtension=$isCreatingCombination")
        devicesList.forEachIndexed { index, dev ->
            wirelessLogger.debug("  device[$index]: mac=${dev.mac}, role=${dev.role}, channel=${dev.channel}")
        }

        // combinationDeviceId, the group name and the list are sent together with a fixed 5000
        // argument whose meaning is set by WirelessApiHelper.
        WirelessApiHelper.requestCombination(
            combinationDeviceId,
            5000,
            groupName,
            devicesList,
            TakeCombinationListener(cont)
        )
    } == true

    /**
     * A save path that disbands the saved group and then creates it again. It checks that there is
     * a master and either slotted devices or a blocked-request state. It sets groupName so
     * startCreateCombination reuses it. It deletes the old group, waits 2 s, closes the progress
     * and starts creation. Failures are reported as CreateCombinationComplete(Failure), so
     * handleCreateComplete shows the error.
     */
    private suspend fun saveGroupEdit(originalGroup: Admin.DeviceGroupInfo) {
        wirelessLogger.debug("saveGroupEdit: groupId=${originalGroup.groupId}, originalName=${originalGroup.groupName}")

        val currentState = _state.value

        // isRequestBlocked counts as content because in that state the master alone makes up the
        // request.
        val hasContent = currentState.devicesInCombination.isNotEmpty() || isRequestBlocked(currentState)
        if (!hasContent || currentState.masterDevice == null) {
            sendEffect(DialogEvent.ShowToast(
                AppContext.appContext.getString(StringIds.combination_error_device_selection_incomplete)
            ))
            return
        }

        // A surround upgrade gets a newly generated surround name. The name check runs while the
        // old group is still listed, so its own name counts as taken.
        if (currentState.editType == EditType.UPGRADE_SURROUND) {
            val newName = generateGroupName(CombinationMode.Surround)
            _state.update { it.copy(groupName = newName) }
            wirelessLogger.debug("saveGroupEdit: upgrade surround, generated name=$newName")
        } else {
            // Other edits keep the saved name. An empty saved name leaves groupName as it is, and
            // startCreateCombination generates one when that is empty too.
            val preservedName = originalGroup.groupName
            if (!preservedName.isNullOrEmpty()) {
                _state.update { it.copy(groupName = preservedName) }
                wirelessLogger.debug("saveGroupEdit: preserved original name=$preservedName")
            }
        }

        wirelessLogger.debug("saveGroupEdit: changes detected, recreating combination")

        try {
            beginCombination(AppContext.appContext.getString(StringIds.combination_disbanding_dialog))
            _state.update { it.copy(createState = CreateState.Creating) }

            // Uses the groupId form of the id, and the disband also resets the saved master's
            // Bluetooth name before the reload.
            val disbandSuccess = disbandExistingCombination(originalGroup.groupId)

            if (disbandSuccess) {
                delay(2000)
                dismissProgressDialogSafely()
                startCreateCombination()
            } else {
                sendEffect(DialogEvent.ShowToast(
                    AppContext.appContext.getString(StringIds.combination_error_command_failed)
                ))
                onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                    CreateResult.Failure(AppContext.appContext.getString(StringIds.combination_error_command_failed))
                ))
            }
        } catch (e: Exception) {
            wirelessLogger.error("saveChannelEdit error", e)
            onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                CreateResult.Failure(e.message ?: AppContext.appContext.getString(StringIds.combination_create_failed_title))
            ))
        }
    }

    /**
     * Returns true on any difference in count, in the set of devices, or in any device's slot. For
     * example, saved A@0 and B@1 against current B@0 and A@1 have the same devices, but A moved
     * from 0 to 1, so the result is true. Devices without a device record share the null key, and
     * associate keeps the last such entry.
     */
    private fun detectChannelConfigChanges(
        originalDevices: List<PositionDevice>,
        currentDevices: List<PositionDevice>,
    ): Boolean {
        if (originalDevices.size != currentDevices.size) {
            wirelessLogger.debug("detectChannelConfigChanges: size changed ${originalDevices.size} -> ${currentDevices.size}")
            return true
        }

        val originalMap = originalDevices.associate {
            val m = it.device.mico
            m?.deviceID to it.position
        }
        val currentMap = currentDevices.associate {
            val m = it.device.mico
            m?.deviceID to it.position
        }

        if (originalMap.keys != currentMap.keys) {
            wirelessLogger.debug("detectChannelConfigChanges: device set changed")
            return true
        }

        // With equal key sets, currentPos is never null, so only a changed slot number can end the
        // loop early.
        for ((deviceId, originalPos) in originalMap) {
            val currentPos = currentMap[deviceId]
            if (currentPos == null || originalPos != currentPos) {
                wirelessLogger.debug("detectChannelConfigChanges: position changed for $deviceId: $originalPos -> $currentPos")
                return true
            }
        }

        wirelessLogger.debug("detectChannelConfigChanges: no changes")
        return false
    }

    /**
     * Sets the master without recomputing Next. The SelectMasterDevice event goes through
     * applyUpdate instead, which does recompute it.
     */
    private fun selectDevice(device: DeviceItem) {
        _state.update { it.copy(masterDevice = device) }
        wirelessLogger.info("Device selected: ${device.mico?.deviceID}")
    }


    /**
     * Runs from the disband confirm dialog. On success it posts DeviceDetailCloseEvent and then
     * DelGroup, so the detail page closes and group lists drop the group. On failure only a toast
     * appears. The wizard's own state is not reset in either case.
     */
    private fun disbandDongleOnlyGroup() {
        viewModelScope.launch {
            val originalGroupInfo = _state.value.originalGroupInfo
            if (originalGroupInfo == null) {
                LogChannels.wirelessLogger.error("disbandDongleOnlyGroup: originalGroupInfo is null")
                sendEffect(DialogEvent.ShowToast(
                    AppContext.appContext.getString(StringIds.combination_error_incomplete_info))
                )
                return@launch
            }

            beginCombination(AppContext.appContext.getString(StringIds.combination_disbanding_dialog))

            // The group's groupId form is used, the same as in saveGroupEdit.
            val groupId = originalGroupInfo.groupId
            val disbandSuccess = disbandExistingCombination(groupId)

            dismissProgressDialogSafely()

            if (disbandSuccess) {
                LogChannels.wirelessLogger.info("disbandDongleOnlyGroup: disband success, close detail page")
                // The detail page is closed before the group is removed from lists.
                EventBus.getDefault().post(DeviceDetailCloseEvent())
                EventBus.getDefault().post(MicoEvent.DelGroup(groupId))
            } else {
                LogChannels.wirelessLogger.error("disbandDongleOnlyGroup: disband failed")
                sendEffect(DialogEvent.ShowToast(
                    AppContext.appContext.getString(StringIds.combination_error_command_failed)
                ))
            }
        }
    }

    /**
     * Sets the master and recomputes Next in one atomic update. At step 4 of a CHANGE_MASTER edit,
     * Next turns on only when the new master differs from the saved one.
     */
    private fun applyUpdate(selectionState: DeviceItem) {
        _state.update { state ->
            val newState = state.copy(masterDevice = selectionState)
            val canNext = hasStateChanged(state.currentStep, newState)
            newState.copy(canNavigateNext = canNext)
        }
    }

    /**
     * Suspends until the delete request answers. On success it resets the saved master's Bluetooth
     * name to its display name (errors are logged and ignored), reloads the device list, and
     * returns true even if the reload fails, so callers are not told a completed delete failed. A
     * failed delete returns false. The master comes from originalGroupInfo, not from the groupId
     * argument.
     */
    private suspend fun disbandExistingCombination(groupId: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            LogChannels.wirelessLogger.debug("disbandExistingCombination: groupId=$groupId")
            MicoApiHelper.delWirelessGroup(groupId, object : ApiRequest.Listener<List<String>> {
                override fun onSuccess(result: List<String>?) {
                    LogChannels.wirelessLogger.debug("disbandExistingCombination success")
                    val groupInfo = _state.value.originalGroupInfo
                    val masterDeviceId = groupInfo?.masterDeviceID
                    if (groupInfo != null) {
                        val master = MicoFactory.getMicoManager().getMicoFromAllList(groupInfo.masterDeviceID)
                        if (master != null) {
                            try {
                                // The name is reset only when the saved master is still in the
                                // local list.
                                DeviceUtils.setBluetoothName(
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
                    MicoFactory.getMicoManager().getMicoList(object : IncompleteApiListener {
                        override fun onSuccess() {
                            LogChannels.wirelessLogger.debug(
                                "disbandExistingCombination: mico list refreshed, master=$masterDeviceId"
                            )
                            // The result is reported only after the reload, so callers that
                            // refresh afterwards see the list without the deleted group.
                            cont.resume(true)
                        }

                        override fun onFailure(apiError: ApiError?) {
                            // A failed reload still counts as a successful disband, because the
                            // group was already deleted.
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

    /**
     * Confirm chooses Stereo and SkipStep chooses Surround. refreshNavigation then recomputes Next
     * and calls navigateNext, so choosing a mode moves the flow on at once when the step allows
     * it.
     */
    private fun setMode(mode: CombinationMode) {
        _state.update { it.copy(combinationMode = mode) }
        refreshNavigation()
    }

    /**
     * Suspends until DiscoverableEnableListener resumes it with the device's outcome.
     * setDevicesDiscoverable treats anything other than a successful Result as failure.
     */
    private suspend fun discoverableEnable(mico: Admin.Mico): Result<Boolean?>? {
        return suspendCancellableCoroutine { cont ->
            WirelessApiHelper.discoverableCombinationEnable(
                mico.deviceID, DiscoverableEnableListener(cont, mico)
            )
        }
    }

    /**
     * Stores the chosen room (groupId is stored as the room id) and its devices, and marks the
     * check as passed with one room. It then sends Refresh, which runs startVersionCheck on these
     * devices, so choosing a room goes straight into the firmware check.
     */
    private fun setGroupAndDevices(groupId: String, groupName: String, devices: List<DeviceItem>) {
        _state.update {
            it.copy(
                selectedRoomId = groupId,
                selectedRoomName = groupName,
                availableDevices = devices,
                checkState = CheckResult2.Success(1)
            )
        }
        onEvent(CombinationFlowUiEvent.Refresh)
    }

    /**
     * lastScanTime is 0 when no progress was started through beginCombination since the last
     * dismissal, so the dialog is dismissed at once. Otherwise it stays until at least
     * scanInterval has passed since it was shown, and the stamp is reset. For example, shown at t
     * and dismissed at t + 200 ms, it waits 300 ms more.
     */
    private suspend fun dismissProgressDialogSafely() {
        // The same check lets several dismiss paths run one after another: only the first one
        // waits.
        if (lastScanTime == 0L) {
            sendEffect(DialogEvent.Dismiss)
            return
        }
        // If scanInterval were 1000 and 300 ms had passed, this waits 700 ms before dismissing.
        val elapsed = System.currentTimeMillis() - lastScanTime
        if (elapsed < scanInterval) {
            val remainingTime = scanInterval - elapsed
            LogChannels.wirelessLogger.debug("dismissProgressDialogSafely: wait ${remainingTime}ms")
            delay(remainingTime)
        }
        // Resetting the stamp means a second dismissal right after this does not wait again.
        lastScanTime = 0L
        sendEffect(DialogEvent.Dismiss)
    }

    /**
     * Lets non-suspending code send effects. With DROP_OLDEST buffering, each launched emit
     * finishes without suspending.
     */
    private fun sendEffect(effect: DialogEvent) {
        viewModelScope.launch {
            _effect.emit(effect)
        }
    }

    /**
     * Runs the two-argument filterCombinableDevices on Dispatchers.Default, handing it this view
     * model. The result comes back in the caller's context.
     */
    private suspend fun filterCombinableDevices(devices: List<DeviceItem>): List<DeviceItem> {
        return withContext(Dispatchers.Default) {
            filterCombinableDevices(devices, this@CombinationFlowViewModel)
        }
    }

    /**
     * One request at a time, in list order. A failed result or an exception is logged and the loop
     * goes on, so the flow continues even if some devices were not made discoverable.
     */
    private suspend fun setDevicesDiscoverable(devices: List<Admin.Mico>) {
        LogChannels.wirelessLogger.debug("setDevicesDiscoverable: ${devices.size} devices")
        for (device in devices) {
            try {
                val result = discoverableEnable(device)
                if (result?.isSuccess == true) {
                    LogChannels.wirelessLogger.debug("discoverableEnable success: ${device.name}")
                } else {
                    LogChannels.wirelessLogger.error("discoverableEnable failed: ${device.name}")
                }
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("discoverableEnable error: ${device.name}, ${e.message}")
            }
        }
    }

    /**
     * 生成组合名称（自动去重）
     * 如果base name已存在，自动添加数字后缀（如"立体声2"、"立体声3"）
     * 如果后缀序号已使用，递增直到找到可用的
     * 如果尝试次数过多或序号过大，则使用时间戳作为后缀确保可用性
     */
    private fun generateGroupName(mode: CombinationMode): String {
        // Example: if the existing names include the base name and the base name plus 1, the loop
        // returns the base name plus 2. A null group list counts as no names, so the base name is
        // used as it is.
        val baseName = when (mode) {
            CombinationMode.Stereo -> AppContext.requireApplication().getString(StringIds.combination_name_stereo)
            CombinationMode.Surround -> AppContext.requireApplication().getString(StringIds.combination_name_surround)
        }

        val groupInfos = MicoFactory.getMicoManager().groupInfos
        // Names are compared exactly, so a name that differs only in case or spacing counts as
        // free.
        val existingNames = groupInfos?.map { it.groupName }?.toSet() ?: emptySet()

        LogChannels.wirelessLogger.d("generateGroupName: baseName=$baseName, existingCount=${existingNames.size}")

        if (!existingNames.contains(baseName)) {
            LogChannels.wirelessLogger.d("generateGroupName: baseName not exists, using baseName")
            return baseName
        }

        val maxAttempts = 100
        // Up to 100 numbered suffixes are tried before falling back to a millisecond timestamp
        // suffix.
        for (suffix in 1..maxAttempts) {
            val candidateName = "$baseName$suffix"
            if (!existingNames.contains(candidateName)) {
                LogChannels.wirelessLogger.d("generateGroupName: found available name with suffix: $candidateName")
                return candidateName
            }
        }

        val timestamp = System.currentTimeMillis()
        val timestampName = "$baseName$timestamp"
        LogChannels.wirelessLogger.w("generateGroupName: too many duplicates, using timestamp: $timestampName")
        return timestampName
    }

    /**
     * 开始组合流程
     */
    private fun beginCombination(groupName: String) {
        // The argument is the progress message. Stamping lastScanTime makes
        // dismissProgressDialogSafely keep this progress visible for at least scanInterval.
        lastScanTime = System.currentTimeMillis()
        sendEffect(DialogEvent.ShowProgressDialog(message = groupName))
    }

    /**
     * 收集可用于组合的 WiFi 设备列表
     * 过滤条件：
     * 1. 支持立体声模式
     * 2. 在线状态 (isOnline)
     * 3. 不是硬件设备
     * 4. 不是主设备（已在某个组合中作为主设备）
     */
    private fun collectAvailableDevices(): List<DeviceItem> {
        // Builds unsorted DeviceItem wrappers without scan data. Devices that are masters of a
        // group are excluded, but members of another group that are not its master pass this
        // filter.
        val micoList = MicoFactory.getMicoManager().micoList.orEmpty()
        val groupInfos = MicoFactory.getMicoManager().groupInfos

        // groupInfos is used without a null check here.
        val existingMasterIds = groupInfos
            .mapNotNull { it.masterDeviceID }
            .toSet()

        val filteredList = micoList.filter { device ->
            MicoDeviceUtils.supportsStereo(device) && device.isOnline &&
                !MicoDeviceUtils.isDongle(device) && device.deviceID !in existingMasterIds
        }

        return filteredList.map { device ->
            DeviceItem().apply {
                mico = device
            }
        }
    }

    /**
     * 排序设备列表
     */
    private fun sortDeviceList(list: List<DeviceItem>): List<DeviceItem> {
        // Lists of more than 100 are returned as they are. Otherwise the three comparators are
        // nested: NameFallbackComparator wraps HardwareCountComparator, which wraps
        // OH1MFirstComparator and also gets the list itself.
        if (list.size > 100) {
            LogChannels.wirelessLogger.w("sortDeviceList: too many devices (${list.size}), skip sorting")
            return list
        }

        val oh1mFirst = OH1MFirstComparator()
        val hardwareCount = HardwareCountComparator(oh1mFirst, list)
        val nameFallback = NameFallbackComparator(hardwareCount)
        return list.sortedWith(nameFallback)
    }

    /**
     * 计算指定位置的通道数
     * @param index 设备在组合中的索引
     * @param mode 组合类型
     */
    private fun getChannelCount(index: Int, mode: CombinationMode): Int {
        // Gives the same masks as getSpeakerMask for valid slots, but an out-of-range slot falls
        // back to the first slot's mask (2 in Stereo, 8 in Surround) instead of 0.
        return when (mode) {
            CombinationMode.Stereo -> when (index) {
                0 -> 2
                1 -> 4
                else -> 2
            }

            CombinationMode.Surround -> when (index) {
                0 -> 8
                1 -> 16
                2 -> 32
                3 -> 64
                else -> 8
            }
        }
    }

    /**
     * 开始检测流程
     */
    private fun startCheck() {
        // Runs for the Dismiss event. It marks the check Pending, which keeps step 2's Next off,
        // and shows progress. It then gathers candidate devices, keeps the combinable ones, groups
        // them by room, and keeps the rooms that can form the current mode. The outcome goes out
        // as CheckComplete (NoDevices, Single, Multiple or Error), and handleCheckComplete turns
        // it into dialogs or a room choice.
        viewModelScope.launch {
            _state.update { it.copy(checkState = CheckResult2.Pending) }

            beginCombination(AppContext.requireApplication().getString(StringIds.combination_checking))

            try {
                // A flow started from a fixed device checks only that device's room, in
                // startCheck1M1PCreate.
                if (_state.value.isCreateFrom1M1P) {
                    startCheck1M1PCreate()
                    return@launch
                }

                val micoList = collectAvailableDevices()
                LogChannels.wirelessLogger.d("startCheck: found ${micoList.size} devices")
                // An empty pool reports NoDevices with an empty list, so the failure dialog lists
                // no devices.
                if (micoList.isEmpty()) {
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(emptyList())))
                    return@launch
                }

                // If none are combinable, the failure dialog lists every candidate that was
                // checked.
                val verifiedDeviceList = filterCombinableDevices(micoList)

                LogChannels.wirelessLogger.d(
                    """
                    startCheck: combination status check result:
                    - Total devices: ${micoList.size}
                    - Combinable devices: ${verifiedDeviceList.size}
                    - Filtered out: ${micoList.size - verifiedDeviceList.size}
                    - Combinable device names: ${verifiedDeviceList.mapNotNull { it.mico?.displayName }}
                """.trimIndent()
                )

                if (verifiedDeviceList.isEmpty()) {
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(micoList)))
                    return@launch
                }

                val roomGroups = groupByRoom(verifiedDeviceList)
                LogChannels.wirelessLogger.d("startCheck: grouped into ${roomGroups.size} rooms")

                val deviceLocationMap = VelvavioCacheManager.getDeviceLocations()

                val roomInfoList = arrayListOf<RoomInfo>()
                roomGroups.forEach { (roomId, roomName, roomDeviceItems) ->
                    val hardwareTypeMap = roomDeviceItems.groupBy {
                        it.mico?.hardwareType?.name ?: "unknown"
                    }

                    // Stereo needs two devices of one hardware type. Surround needs four of one
                    // type, or at least four in total counting only types with two or more
                    // devices. For example, {a:2, b:2} qualifies for Surround, while {a:3, b:1}
                    // leaves only a:3, a total of 3, and does not.
                    val canCombine = when (_state.value.combinationMode) {
                        CombinationMode.Stereo -> {
                            val hasValidPair = hardwareTypeMap.values.any { it.size >= 2 }
                            hasValidPair
                        }

                        CombinationMode.Surround -> {
                            val hasStandardSurround = hardwareTypeMap.values.any { it.size >= 4 }
                            if (hasStandardSurround) {
                                true
                            } else {
                                val validGroups = hardwareTypeMap.filterValues { it.size >= 2 }
                                val totalDevices = validGroups.values.sumOf { it.size }
                                val hasMixedGroups = validGroups.isNotEmpty() && totalDevices >= 4
                                hasMixedGroups
                            }
                        }
                    }

                    if (canCombine) {
                        // Home id and name come from the first device's location, since every
                        // device in the group shares the room.
                        val roomInfo = RoomInfo(
                            homeId = deviceLocationMap[roomDeviceItems[0].mico?.deviceID]?.home?.id,
                            homeName = deviceLocationMap[roomDeviceItems[0].mico?.deviceID]?.home?.name,
                            roomId = roomId,
                            roomName = roomName,
                            devices = roomDeviceItems,
                            qualifiedDeviceCount = roomDeviceItems.size
                        )
                        roomInfoList.add(roomInfo)
                    }
                }

                // No qualifying room gives NoDevices with every candidate, one room gives Single,
                // and several rooms give Multiple for the user to choose from.
                if (roomInfoList.isEmpty()) {
                    val result = CheckResult.NoDevices(micoList)
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                } else if (roomInfoList.size == 1) {
                    val result = CheckResult.Single(roomInfoList.first())
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                } else {
                    val result = CheckResult.Multiple(roomInfoList)
                    onEvent(CombinationFlowUiEvent.CheckComplete(result))
                }
            } catch (e: Exception) {
                // An exception without a message falls back to the generic check-failed text.
                LogChannels.wirelessLogger.e("startCheck error", e)
                val errorMessage = e.message
                    ?: AppContext.requireApplication().getString(StringIds.combination_error_check_failed)
                val result = CheckResult.Error(errorMessage)
                onEvent(CombinationFlowUiEvent.CheckComplete(result))
            }
        }
    }

    /**
     * Suspends until CombinationStatusListener resumes it. A null response is possible;
     * pollCombinationStatus keeps polling on it, and waitForDevicesCombinationReady counts it as
     * not ready.
     */
    private suspend fun getCombinationResult(groupID: String) =
        suspendCancellableCoroutine<CombinationStatusResponse?> { continuation ->
            WirelessApiHelper.combinationResult(
                groupID,
                CombinationStatusListener(continuation)
            )
        }

    /**
     * Checks a create flow started from a fixed speaker. Candidates are limited to that speaker's
     * room, and the fixed speaker must be online and pass the hardware rule for the current mode.
     * For example, in Stereo with fixed type a and one other type-a speaker in the room, the count
     * is 2, so the result is Single. Any shortfall reports NoDevices with a list to show.
     */
    private suspend fun startCheck1M1PCreate() {
        // Get the fixed device id.
        val fixedDeviceId = _state.value.fixed1M1PDeviceId
        if (fixedDeviceId == null) {
            val msg = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Error(msg)))
            return
        }

        // Get the fixed device from the MicoManager.
        val fixedMico = MicoFactory.getMicoManager().getMicoByDeviceId(fixedDeviceId)
        if (fixedMico == null) {
            val msg = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Error(msg)))
            return
        }

        val dcLocationsMap = VelvavioCacheManager.getDeviceLocations()
        val roomId = dcLocationsMap[fixedDeviceId]?.room?.id
        val roomName = dcLocationsMap[fixedDeviceId]?.room?.name

        // A missing or empty room id means no room to search, so an empty NoDevices is reported.
        if (roomId.isNullOrEmpty()) {
            LogChannels.wirelessLogger.warn("startCheck1M1PCreate: room info missing for device=$fixedDeviceId")
            // Room info missing — no assignable devices.
            val emptyList = emptyList<DeviceItem>()
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(emptyList)))
            return
        }

        // Keep the devices in the fixed device's room, excluding the fixed device itself.
        val poolItems = collectAvailableDevices()
        // collectAvailableDevices already leaves out group masters. The fixed device is also left
        // out here and added back explicitly below.
        val roomItems = poolItems.filter { item ->
            val devId = item.mico?.deviceID
            if (devId == null) return@filter false
            val deviceRoomId = dcLocationsMap[devId]?.room?.id
            deviceRoomId == roomId && devId != fixedDeviceId
        }

        // If the fixed device is online, put it first, followed by the combinable room devices.
        // If the fixed device is offline, do not show it.
        val fixedDeviceItem = DeviceItem().apply { this.mico = fixedMico }
        // Combinability is checked only for the room's other devices. The fixed device is added
        // after the check.
        val combinableRoomItems = filterCombinableDevices(roomItems)
        val sortedCombinable = sortDeviceList(combinableRoomItems)
        // An offline fixed device is left out, so the next check fails and the bottom branch
        // handles it.
        val finalDeviceTargets = if (fixedMico.isOnline) {
            listOf(fixedDeviceItem) + sortedCombinable
        } else {
            sortedCombinable
        }

        LogChannels.wirelessLogger.info("startCheck1M1PCreate: roomId=$roomId, combinable=${finalDeviceTargets.size}")

        // If the fixed device is among the targets, count the devices per hardware type.
        val fixedInCombinableList = finalDeviceTargets.any { it.mico?.deviceID == fixedDeviceId }
        // Reached only when the fixed device is online and in the list.
        if (fixedInCombinableList) {
            val combinableDevices = finalDeviceTargets.mapNotNull { it.mico }
            val baseHwOfFixed = (fixedMico.hardwareType?.name ?: "unknown")
            val groupedByType = combinableDevices.groupBy { it.hardwareType?.name ?: "unknown" }
            // The count includes the fixed device itself.
            val sameHardwareCount = groupedByType[baseHwOfFixed]?.size ?: 0
            val currentMode = _state.value.combinationMode
            // Surround needs four of the fixed device's type, or two of it plus two of some other
            // type.
            val qualifies = when (currentMode) {
                // Stereo: two devices of the fixed device's hardware type.
                CombinationMode.Stereo -> sameHardwareCount >= 2
                // Surround: four of the fixed device's hardware type, or two of it plus two of another type.
                CombinationMode.Surround ->
                    sameHardwareCount >= 4 ||
                        (sameHardwareCount >= 2 && groupedByType.any { (k, v) -> k != baseHwOfFixed && v.size >= 2 })
            }

            LogChannels.wirelessLogger.info("startCheck1M1PCreate: mode=${_state.value.combinationMode}, fixedGroup=$sameHardwareCount, qualified=$qualifies")
            if (qualifies) {
                // Qualified: report the room info with the target devices.
                val homeId = dcLocationsMap[fixedDeviceId]?.home?.id
                val homeName = dcLocationsMap[fixedDeviceId]?.home?.name
                // A fixed device with no room name uses the unassigned-room label.
                val roomDisplayName = roomName ?: AppContext.requireApplication().getString(StringIds.combination_room_unassigned)
                val roomInfo = RoomInfo(
                    homeId = homeId,
                    homeName = homeName,
                    roomId = roomId,
                    roomName = roomDisplayName,
                    devices = finalDeviceTargets,
                    qualifiedDeviceCount = finalDeviceTargets.size
                )
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Single(roomInfo)))
                return
            } else {
                // Not qualified: show the target device list.
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(finalDeviceTargets)))
                return
            }
        }

        // The fixed device is not among the targets: show the room devices followed by the fixed device.
        val poolFiltered = roomItems + fixedDeviceItem
        // Shown when the fixed device is offline. The list is the room's devices without the
        // combinability filter, followed by the fixed device.
        onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.NoDevices(poolFiltered)))
    }

    /**
     * Dongle-only mode labels step 5 as completing the add, step 6 shows the creating text, step 7
     * shows done, and every other step shows Next.
     */
    private fun getButtonLabel(step: Int): String {
        val app = AppContext.requireApplication()
        return when {
            step == 5 && _state.value.isDongleOnlyMode -> app.getString(StringIds.combination_btn_complete_add)
            step == 6 -> app.getString(StringIds.combination_creating_progress)
            step == 7 -> app.getString(StringIds.combination_btn_complete)
            else -> app.getString(StringIds.combination_btn_next)
        }
    }

    /**
     * 开始创建组合
     *
     * 1. 检查必要信息（报错：信息不完整）
     * 2. 准备设备并等待 1s，然后扫描主设备
     * 3. 检查组合、设置组合信息并查询确认
     */

    private fun startCreateCombination() {
        // Creates the combination. createState moves through Idle, Loading, Retrying, Checking,
        // Configuring and Creating. Each failure ends in CreateCombinationComplete(Failure) with
        // its own message, and success ends in Success(masterId). The work uses one state
        // snapshot, except the group name, which is read fresh, and the status is polled on the
        // same id the request was sent to.
        viewModelScope.launch {
            val application = AppContext.requireApplication()
            beginCombination(application.getString(StringIds.combination_creating_dialog))
            // Idle is not Ready, so isEditAllowed keeps Back off while creation runs.
            _state.update { it.copy(createState = CreateState.Idle) }

            try {
                // 当前状态快照
                val snapshot = _state.value
                val masterDevice = snapshot.masterDevice
                val collectedDevices = snapshot.devicesInCombination

                // === 1. 检查必要信息 ===
                if (isRequestBlocked(snapshot)) {
                    // 1. 主设备必须存在
                    // 2. 扩展设备中必须包含 dongle
                    val hasDongle = snapshot.extensionDevices.any { item ->
                        MicoDeviceUtils.isDongle(item.mico)
                    }
                    // In a blocked-request state there may be no slots, so the minimum is a master
                    // plus at least one dongle among the extensions.
                    if (masterDevice == null || !hasDongle) {
                        // 检查失败：信息不完整
                        onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Failure(
                                application.getString(StringIds.combination_error_incomplete_info)
                            )
                        ))
                        
                        return@launch
                    }
                } else {
                    // In the normal case the minimum is a master plus at least one slotted device.
                    if (masterDevice == null || collectedDevices.isEmpty()) {
                        // 检查失败：信息不完整
                        onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                            CreateResult.Failure(
                                application.getString(StringIds.combination_error_incomplete_info)
                            )
                        ))
                        return@launch
                    }
                }

                LogChannels.wirelessLogger.info(
                    "startCreateCombination: master=${masterDevice.mico?.name}, devices=${collectedDevices.size}"
                )
                
                // === 2. 准备设备并等待 1s ===
                _state.update { it.copy(createState = CreateState.Loading) }
                // 主设备 + 其余组合设备 + 扩展设备
                val otherDevices = collectedDevices.filter { item ->
                    item.device.mico?.deviceID != masterDevice.mico?.deviceID
                }
                // The master is listed once, even though it is usually also in a slot. The !!
                // makes a slot without a device record throw, which the catch below turns into a
                // failure.
                val allMicos = listOfNotNull(snapshot.masterDevice?.mico) +
                    otherDevices.map { item -> item.device.mico!! } +
                    snapshot.extensionDevices.mapNotNull { item -> item.mico }
                // Every device to be found must be discoverable before the master's scan starts,
                // with a 1 s pause.
                setDevicesDiscoverable(allMicos)
                delay(1000)
                
                // === 3. 扫描主设备 ===
                val masterDeviceID = masterDevice.mico?.deviceID ?: ""
                _state.update { it.copy(createState = CreateState.Retrying) }
                // Retrying marks the phase of starting the scan on the master. A failed start
                // means the master could not be reached.
                val deviceReady = startScanOnMaster(
                    masterDeviceID
                ) != null
                
                if (!deviceReady) {
                    // 扫描失败：无法连接主设备
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Failure(
                            application.getString(StringIds.combination_error_master_scan_failed)
                        )
                    ))
                    return@launch
                }
                
                // 等待扫描结果
                val maxRetries = 10
                // Ten attempts at 1 s each give about 10 s before the scan times out.
                val scanResult = pollScanResult(
                    deviceId = masterDeviceID,
                    maxAttempts = maxRetries,
                )
                
                // On a result, updateDevicesWithScanResult2 writes the scanned MACs into the
                // snapshot's DeviceItem objects, the same objects that requestCombinationGroup
                // reads below.
                if (scanResult == null) {
                    // 扫描超时
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Failure(
                            application.getString(StringIds.combination_error_scan_timeout)
                        )
                    ))
                    return@launch
                }
                
                // 更新配件状态
                updateDevicesWithScanResult2(scanResult, collectedDevices, snapshot.extensionDevices)
                _state.update { it.copy(createState = CreateState.Checking) }
                // === 4. 检查组合 ===
                val groupCreated = checkAndDisbandOldCombination(
                    targetDevices = collectedDevices,
                    dmDevices = snapshot.extensionDevices
                )
                
                // Fails the create with the check-failed message when the check above returns
                // false.
                if (!groupCreated) {
                    // 检查失败
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Failure(
                            application.getString(StringIds.combination_error_check_failed)
                        )
                    ))
                    return@launch
                }
                _state.update { it.copy(createState = CreateState.Configuring) }
                // dongle 单独配对模式：直接使用主设备名
                val generatedName: String
                // Dongle-only mode uses the master's display name, or a default title when it is
                // empty. Otherwise an existing groupName, for example one kept by
                // restoreGroupState in an edit, is reused, and a unique name is generated only
                // when there is none.
                if (snapshot.isDongleOnlyMode) {
                    generatedName = masterDevice.mico?.displayName
                        ?.takeIf { it.isNotEmpty() }
                        ?: application.getString(StringIds.wireless_combination_title)
                    LogChannels.wirelessLogger.info("startCreateCombination: dongle-only name=$generatedName")
                } else {
                    // === 5. 生成或复用组合名称 ===
                    val existingName = _state.value.groupName
                    // 已有名称则复用，否则生成新名称
                    generatedName = if (!existingName.isNullOrEmpty()) {
                        LogChannels.wirelessLogger.info("startCreateCombination: reusing existing name=$existingName, isEditMode=${snapshot.isEditMode}")
                        existingName
                    } else {
                        val name = generateGroupName(snapshot.combinationMode)
                        LogChannels.wirelessLogger.info("startCreateCombination: generated new name=$name")
                        name
                    }
                }
                _state.update {
                    it.copy(
                        groupName = generatedName,
                    )
                }
                
                // === 6. 设置组合信息 ===
                // 有 dongle 时用 dongle DID 查询确认，否则用主设备 DID
                val dongleItem = snapshot.extensionDevices.firstOrNull { item ->
                    MicoDeviceUtils.isDongle(item.mico)
                }
                // Uses the same rule as requestCombinationGroup (first dongle, otherwise the
                // master), so the status is polled on the device that received the request.
                val combinationDeviceId = dongleItem?.mico?.deviceID ?: masterDeviceID
                LogChannels.wirelessLogger.info(
                    "startCreateCombination: masterDeviceId=$masterDeviceID, combinationDid=$combinationDeviceId, hasDongle=${dongleItem != null}"
                )
                // Extensions are passed along, and any of them also switches the master's role to
                // helpmaster.
                val combinationVerified = requestCombinationGroup(
                    currentParentId = masterDeviceID,
                    groupName = generatedName,
                    selectedDevices = collectedDevices,
                    candidateDevices = snapshot.extensionDevices
                )
                
                // Fails with the command-failed message when the request is rejected or resumed
                // with null.
                if (!combinationVerified) {
                    // 设置失败
                    onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                        CreateResult.Failure(
                            application.getString(StringIds.combination_error_command_failed)
                        )
                    ))
                    return@launch
                }

                // Creating marks the wait for the combination status, which polls 10 times at 2 s,
                // about 20 s.
                _state.update { it.copy(createState = CreateState.Creating) }
                // 查询确认
                val queryConfirmed = pollCombinationStatus(
                    deviceId = combinationDeviceId,
                    maxAttempts = 10
                )

                // Only status 1 counts as success. Statuses 0 and 3 and running out of attempts
                // all show the timeout message.
                if (queryConfirmed) {
                    // 组合创建成功：设置主设备蓝牙名称为生成的组合名称
                    try {
                        // The Bluetooth name is set after the combination succeeded. A failure
                        // here is only logged and does not change the result.
                        DeviceUtils.setBluetoothName(masterDeviceID, generatedName, null)
                        LogChannels.wirelessLogger.info("setCombinationBluetoothName after creation success: masterId=$masterDeviceID, name=$generatedName")
                    } catch (t: Exception) {
                        LogChannels.wirelessLogger.warn("setCombinationBluetoothName failed: ${t.message}")
                    }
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
                            CreateResult.Failure(
                                application.getString(StringIds.combination_error_timeout)
                            )
                        )
                    )
                }
                
            } catch (e: Exception) {
                // Any exception, including the !! above, becomes a Failure with its message or the
                // generic title.
                LogChannels.wirelessLogger.error("startCreateCombination error", e)
                onEvent(CombinationFlowUiEvent.CreateCombinationComplete(
                    CreateResult.Failure(
                        e.message ?: application.getString(StringIds.combination_create_failed_title)
                    )
                ))
            }
        }
    }


    /**
     * 根据组合模式和位置索引获取位置标签
     */
    private fun getPositionLabel(position: Int, mode: CombinationMode): String {
        // Maps a slot to its label. Indexes outside the mode's range, such as -1 from
        // getPositionIndex, get the unknown-position label.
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

    /**
     * Suspends until the scan request answers, returning deviceId on success and null on failure.
     * The isActive checks stop a cancelled continuation from being resumed. The 5000 and
     * empty-string arguments go through unchanged to WirelessApiHelper.
     */
    private suspend fun startScanOnMaster(deviceId: String): String? {
        return suspendCancellableCoroutine { continuation ->
            LogChannels.wirelessLogger.debug("startScanOnMaster: $deviceId")

            val listener = object : ApiRequest.Listener<MicoResponse.NullInfo> {
                override fun onSuccess(result: MicoResponse.NullInfo?) {
                    if (continuation.isActive) {
                        // A started scan resumes with the same deviceId; a failure resumes with null.
                        continuation.resume(deviceId) {}
                    }
                }

                override fun onFailure(apiError: ApiError) {
                    if (continuation.isActive) {
                        LogChannels.wirelessLogger.warn("startScanOnMaster: failed, code=${apiError.code}")
                        continuation.resume(null) {}
                    }
                }
            }

            WirelessApiHelper.combinationScan(
                deviceId,
                5000,
                "",
                listener
            )
        }
    }

    /**
     * Every outcome resumes with a Result, so pollScanResult can treat a failed request as one
     * more attempt instead of an exception.
     */
    private suspend fun getScanResult(deviceId: String): Result<CombinationDeviceResult?> {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : ApiRequest.Listener<CombinationDeviceResult> {
                override fun onSuccess(result: CombinationDeviceResult?) {
                    if (continuation.isActive) {
                        continuation.resume(Result.success(result)) {}
                    }
                }

                // A failure code becomes an IllegalStateException inside Result.
                override fun onFailure(apiError: ApiError) {
                    if (continuation.isActive) {
                        continuation.resume(Result.failure(IllegalStateException("combinationScanResult failed, code=${apiError.code}"))) {}
                    }
                }
            }

            // Each call asks once. pollScanResult repeats it.
            WirelessApiHelper.combinationScanResult(deviceId, listener)
        }
    }

    /**
     * 开始扫描从设备
     * 流程：1. 处理从设备 2. 从主设备扫描从设备 3. 判断是否全部找到
     */
    private fun startScanSlaveDevices() {
        // Runs from step 4 in create mode. Every slotted device other than the master must show up
        // in the master's scan, matched by serial suffix. The outcome goes out as
        // ScanSlaveDevicesComplete, which advances one step on success and sends Cancel on failure
        // through toggleAddExtension. For example, with slaves B and C and only B found, the
        // result is failure.
        scanSlaveDevicesJob = viewModelScope.launch {
            try {
                val masterDevice = uiState.value.masterDevice
                val devices = uiState.value.devicesInCombination

                // With no master or no slots there is nothing to scan, and the failure is reported
                // without showing progress.
                if (masterDevice?.mico == null || devices.isEmpty()) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: master or devices is null")
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                beginCombination(AppContext.requireApplication().getString(StringIds.combination_step4_scanning))

                val masterDeviceId = masterDevice.mico!!.deviceID
                val slaveDevices = devices.filter { it.device.mico?.deviceID != masterDeviceId }

                LogChannels.wirelessLogger.debug("startScanSlaveDevices: master=$masterDeviceId, slaves=${slaveDevices.size}")

                // Only the slaves are made discoverable, since the master runs the scan.
                setDevicesDiscoverable(slaveDevices.mapNotNull { it.device.mico })

                delay(1000)

                // A failed start closes the progress before reporting, so the dialog does not stay
                // up.
                val scanStarted = startScanOnMaster(masterDeviceId) != null
                if (!scanStarted) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: scan start failed")
                    dismissProgressDialogSafely()
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                val scanResult = pollScanResult(deviceId = masterDeviceId, maxAttempts = 10)

                dismissProgressDialogSafely()

                if (scanResult == null) {
                    LogChannels.wirelessLogger.warn("startScanSlaveDevices: scan timeout")
                    onEvent(CombinationFlowUiEvent.ScanSlaveDevicesComplete(success = false))
                    return@launch
                }

                // Scanned entries that match no known device are ignored.
                val scannedDeviceIds = scanResult.devices.mapNotNull {
                    DeviceUtils.findMicoBySerialSuffix(it.info)?.deviceID
                }

                // An empty slave list, with only the master slotted, passes all() and counts as
                // success.
                val allScanned = slaveDevices.all { it.device.mico?.deviceID in scannedDeviceIds }

                LogChannels.wirelessLogger.debug("startScanSlaveDevices: scanned=${scannedDeviceIds.size}, expected=${slaveDevices.size}, allFound=$allScanned")

                // The scan data is written into the state's slot objects before reporting, so
                // creation has the MACs.
                if (allScanned) {
                    updateDevicesWithScanResult2(scanResult, devices, uiState.value.extensionDevices)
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
        // The edit branch wins whenever editType is not NONE and a saved group exists, even if a
        // room is selected. A master with no location entry gives null, which loadAvailableDevices
        // treats as no room filter.
        val state = uiState.value
        val miHome = VelvavioCacheManager.getDeviceLocations()

        return when {
            state.editType != EditType.NONE && state.originalGroupInfo != null -> {
                val masterDeviceId = state.originalGroupInfo.masterDeviceID
                val deviceLocation = miHome[masterDeviceId]
                val roomId = deviceLocation?.room?.id

                LogChannels.wirelessLogger.debug("getTargetRoomId: edit mode, masterDeviceId=$masterDeviceId, roomId=$roomId")
                roomId
            }
            // In create mode the room chosen during the check is used.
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

    /**
     * Moves the flow to the POSITION_CHECK step and checks the firmware of availableDevices for
     * the current mode. Devices that need an upgrade go out as Found. No upgrade, or an exception,
     * goes out as Empty, which handleCheckComplete turns into resetFlow, so a failed check still
     * lets the flow continue.
     */
    private fun startVersionCheck() {
        viewModelScope.launch {
            _state.update {
                it.copy(currentStep = CombinationFlowStep.POSITION_CHECK.step)
            }
            beginCombination(AppContext.requireApplication().getString(StringIds.combination_checking_version))
            val currentState = _state.value
            val devices = currentState.availableDevices
            try {
                val admins = devices.mapNotNull { it.mico }
                val checkResult = CombinationVersionChecker.check(
                    AppContext.requireApplication(),
                    admins,
                    currentState.combinationMode
                )
                // Only the devices named in the upgrade result are kept, matched by deviceID, so
                // the dialog shows the DeviceItem wrappers the flow already has.
                val needUpdateDevices = when (checkResult) {
                    is VersionCheckResult.UpgradeRequired -> {
                        val upgradeIds: Set<String> = checkResult.devices.mapTo(mutableSetOf()) { mico: Admin.Mico -> mico.deviceID }
                        devices.filter { upgradeIds.contains(it.mico?.deviceID) }
                    }

                    VersionCheckResult.NoUpgrade -> emptyList()
                }
                if(needUpdateDevices.isNotEmpty()){
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Found(needUpdateDevices)))
                }else{
                    onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Empty))
                }
            } catch (e: Exception) {
                // Only the message is logged, and the error is reported as Empty.
                LogChannels.wirelessLogger.e("checkUpdate error : ${e.message}")
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Empty))
            }
        }
    }

    /**
     * Writes scan records into existing DeviceItem objects through applyScan, so any list holding
     * those objects sees the MACs. The last parameter gets the extension list from both callers.
     * The master's own MAC comes from selfMac, with a made-up info string of "<hardware
     * type>-<last four of serial>".
     */
    private fun updateDevicesWithScanResult2(
        scanResult: CombinationDeviceResult,
        positionDevices: List<PositionDevice>,
        availableDevices: List<DeviceItem>
    ) {
        LogChannels.wirelessLogger.i("updateDevicesWithScanResult: processing ${scanResult.devices.size} scanned devices")
        // Entries that the serial-suffix lookup cannot match are logged and skipped.
        scanResult.devices.forEach { scanned ->
            val mico = DeviceUtils.findMicoBySerialSuffix(scanned.info) ?: run {
                LogChannels.wirelessLogger.w("updateDevicesWithScanResult: no device found for info=${scanned.info}")
                return@forEach
            }

            // A device can be both in a slot and among the extensions, and both copies get the
            // scan record.
            val positionMatch = positionDevices.firstOrNull { it.device.mico?.deviceID == mico.deviceID }
            if (positionMatch != null) {
                positionMatch.device.applyScan(scanned)
                LogChannels.wirelessLogger.i("updateDevicesWithScanResult: updated position device ${mico.name}, mac=${scanned.mac}")
            }

            val availableMatch = availableDevices.firstOrNull { it.mico?.deviceID == mico.deviceID }
            if (availableMatch != null) {
                availableMatch.applyScan(scanned)
                LogChannels.wirelessLogger.i("updateDevicesWithScanResult: updated extension device ${mico.name}, mac=${scanned.mac}")
            }
        }

        // Only a master that sits in a slot is updated here, and only when the scan reported a
        // non-empty selfMac.
        val masterMatch = positionDevices.firstOrNull { it.device.mico?.deviceID == _state.value.masterDevice?.mico?.deviceID }
        if (masterMatch != null && scanResult.selfMac.isNotEmpty()) {
            masterMatch.device.applyScan(CombinationDeviceResult.CombinationDevice().apply {
                mac = scanResult.selfMac
                // takeLast(4) handles serials shorter than four characters by using the whole
                // serial.
                info = masterMatch.device.mico?.let { mico -> "${mico.hardwareType}-${mico.serialNumber.takeLast(4)}" } ?: ""
            })
            LogChannels.wirelessLogger.i("updateDevicesWithScanResult: updated master device mac=${scanResult.selfMac}")
        }

        // In a blocked-request state the master may not be in a slot, so a new DeviceItem copy
        // carrying the selfMac record replaces masterDevice in state. requestCombinationGroup then
        // sends that MAC.
        if (isRequestBlocked(_state.value) && scanResult.selfMac.isNotEmpty()) {
            _state.update { current ->
                val currentMaster = current.masterDevice ?: return@update current
                // Room and type fields are copied over, so the replacement matches the old master
                // except for the scan data.
                val updatedMaster = DeviceItem().apply {
                    mico = currentMaster.mico
                    room = currentMaster.room
                    roomId = currentMaster.roomId
                    roomName = currentMaster.roomName
                    type = currentMaster.type
                    applyScan(CombinationDeviceResult.CombinationDevice().apply {
                        mac = scanResult.selfMac
                        info = currentMaster.mico?.let { mico -> "${mico.hardwareType}-${mico.serialNumber.takeLast(4)}" } ?: ""
                    })
                }
                val updated = current.copy(masterDevice = updatedMaster)
                LogChannels.wirelessLogger.i("updateDevicesWithScanResult(dongleOnly): master mac=${scanResult.selfMac}")
                updated
            }
        }
    }
    /**
     * The single routine for changing steps. applyStepDefaults clears the later choices, then one
     * update sets the step, Back, Next and the label, and after that applyDefaults fills in
     * fixed-device defaults. isEditAllowed and getButtonLabel read _state.value, which inside this
     * lambda is still the state from before the update, while Next is computed from the new state.
     */
    private fun updatePosition(position: Int) {
        _state.update { current ->
            val updated = applyStepDefaults(current, position)
            updated.copy(
                currentStep = position,
                canNavigatePrevious = isEditAllowed(position),
                canNavigateNext = hasStateChanged(position, updated),
                nextButtonText = getButtonLabel(position)
            )
        }
        // Runs after the update is committed, so the defaults see the new step and the cleared
        // state.
        applyDefaults(position)
    }

    /**
     * Groups devices by the pair of room id and room name, and sorts each group with
     * sortDeviceList. Devices without a location share one group with an empty room id and the
     * unassigned-room label.
     */
    private fun groupByRoom(devices: List<DeviceItem>): List<Triple<String, String, List<DeviceItem>>> {
        val roomMap = VelvavioCacheManager.getDeviceLocations()
        return devices.groupBy {
            val location = roomMap[it.mico?.deviceID]
            // Two rooms with the same id but different names would form separate groups, because
            // the key is the pair.
            val roomId = location?.room?.id ?: ""
            val roomName = location?.room?.name
                ?: AppContext.requireApplication().getString(StringIds.combination_room_unassigned)
            roomId to roomName
        }.map { (roomKey, roomDevices) ->
            Triple(roomKey.first, roomKey.second, sortDeviceList(roomDevices))
        }
    }

    /**
     * Paired slots must hold the same model: Stereo 0 and 1, Surround 0 and 1 as well as 2 and 3.
     * The front and rear pairs may differ, matching startCheck's surround rule. The model is the
     * hardware type name, or the raw hardware string when there is no type. For example, Surround
     * slot 2 with model a is refused when slot 3 holds model b, and accepted when slot 3 is empty.
     */
    private fun canPlaceDevice(position: Int, newDevice: DeviceItem, positionDeviceList: List<PositionDevice>, combinationMode: CombinationMode): Boolean {
        // A device with no model at all is refused.
        val newModel = newDevice.mico?.hardwareType?.name ?: newDevice.mico?.hardware
        if (newModel.isNullOrEmpty()) {
            LogChannels.wirelessLogger.e("validateDeviceModel: newDevice has no hardware type")
            return false
        }

        // Position whose device has to be the same model as the one placed here
        val pairPosition = when (combinationMode) {
            // A slot with no partner, for example an index outside the mode, is allowed without a
            // model comparison.
            CombinationMode.Stereo -> when (position) {
                0 -> 1
                1 -> 0
                else -> null
            }
            CombinationMode.Surround -> when (position) {
                0 -> 1
                1 -> 0
                2 -> 3
                3 -> 2
                else -> null
            }
        }
        if (pairPosition == null) {
            LogChannels.wirelessLogger.w("validateDeviceModel: no pair position for position $position in mode $combinationMode")
            return true
        }

        // An empty partner slot accepts any model. The first device placed then sets the model for
        // its pair.
        val pairDevice = positionDeviceList.find { it.position == pairPosition }
        if (pairDevice == null) {
            LogChannels.wirelessLogger.i("validateDeviceModel: pair position $pairPosition is empty, allow adding")
            return true
        }

        val pairModel = pairDevice.device.mico?.hardwareType?.name ?: pairDevice.device.mico?.hardware
        if (pairModel.isNullOrEmpty()) {
            LogChannels.wirelessLogger.e("validateDeviceModel: pairDevice has no hardware type")
            return false
        }

        // The comparison is an exact string match.
        val isCompatible = newModel == pairModel
        if (!isCompatible) {
            LogChannels.wirelessLogger.w("validateDeviceModel: model mismatch - position=$position, newModel=$newModel, pairPosition=$pairPosition, pairModel=$pairModel")
        } else {
            LogChannels.wirelessLogger.i("validateDeviceModel: model matched - position=$position, model=$newModel")
        }

        return isCompatible
    }

    /**
     * Reloads the device list first, which only happens when a master is already chosen, then
     * handles the result. NoDevices and Error mark the check failed and show a dialog. Single goes
     * to setGroupAndDevices and then the version check. Multiple stores the rooms and asks for
     * one. Found asks for upgrades, and Empty goes to resetFlow.
     */
    private fun handleCheckComplete(result: CheckResult) {
        viewModelScope.launch {
            // The reload is not waited for; its callbacks may land after the state changes below.
            refreshDeviceListAndNotify()
            when (result) {
                is CheckResult.NoDevices -> {
                    _state.update { it.copy(checkState = CheckResult2.Failed(result.toString())) }
                    sendEffect(
                        DialogEvent.ShowCheckFailedDialog(
                            result.list,
                            AppContext.requireApplication().getString(R.string.combination_check_no_qualified_room),
                            null
                        )
                    )
                }
                is CheckResult.Single -> {
                    // The path continues with startCheck, then CheckComplete(Single), then
                    // Refresh, then startVersionCheck, then CheckComplete(Found or Empty).
                    setGroupAndDevices(result.room.roomId, result.room.roomName, result.room.devices)
                }
                is CheckResult.Multiple -> {
                    val count = result.rooms.size
                    // The checkState count records how many rooms qualified. The later SelectRoom
                    // event goes through setGroupAndDevices.
                    _state.update { it.copy(checkState = CheckResult2.Success(count), qualifiedRooms = result.rooms) }
                    sendEffect(DialogEvent.ShowRoomSelectionDialog(result.rooms))
                }
                is CheckResult.Found -> {
                    _state.update { it.copy(checkState = CheckResult2.NeedUpgrade(result.list)) }
                    sendEffect(DialogEvent.ShowFirmwareUpgradeDialog(result.list))
                }
                is CheckResult.Error -> {
                    _state.update { it.copy(checkState = CheckResult2.Failed(result.reason)) }
                    sendEffect(DialogEvent.ShowErrorDialog(AppContext.requireApplication().getString(R.string.error), result.reason))
                }
                is CheckResult.Empty -> {
                    _state.update { it.copy(checkState = CheckResult2.Success(0)) }
                    // Empty is also what the version check reports on an error.
                    resetFlow()
                }
            }
        }
    }

    // ================================================================
    // Wait for devices ready for combination
    // ================================================================

    internal suspend fun waitForDevicesCombinationReady(devices: Set<String>) {
        // Resolves the ids through either lookup, and returns at once when none resolve. After a 1
        // s wait it queries all devices in parallel each round. A device counts as ready when its
        // status response is not null, and rounds are 1 s apart for up to 8 s. A timeout is only
        // logged, so callers continue either way.
        val miCoList = devices.mapNotNull { deviceId ->
            MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
                ?: MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
        }
        if (miCoList.isEmpty()) return

        // The first check waits initialPollingTimeout, giving the devices time to settle before
        // the first query.
        delay(initialPollingTimeout)
        val startTime = System.currentTimeMillis()
        val timeout = configPollingTimeout
        var isSuccess = false

        // The 8 s window is measured from after the first wait. A round that starts just before
        // the limit still runs to the end.
        while (!isSuccess && System.currentTimeMillis() < startTime + timeout) {
            // coroutineScope returns only after every async has finished, and runCatching keeps
            // one failed request from cancelling the others; that device just counts as not ready.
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
            // The wait happens only when another round may follow, so success returns without a
            // delay.
            if (!isSuccess) delay(pollingInterval)
        }

        if (isSuccess) {
            LogChannels.wirelessLogger.info("waitForDevicesCombinationReady: all devices ready after disband")
        } else {
            LogChannels.wirelessLogger.warn("waitForDevicesCombinationReady: timeout waiting for devices ready, proceed anyway")
        }
    }

    /**
     * Success marks Done, reloads, closes the detail page and moves to step 6. Failure stores the
     * reason and shows an error dialog without changing the step, so the user can retry. The
     * stored Failed state keeps Back off until applyStepDefaults resets it.
     */
    private fun handleCreateComplete(result: CreateResult) {
        when (result) {
            is CreateResult.Success -> {
                // Done is not Ready, so Back stays off on step 6.
                _state.update { it.copy(createState = CreateState.Done) }
                viewModelScope.launch {
                    refreshDeviceListAndNotify()
                }
                wirelessLogger.info("handleCreateComplete: created, master=${result.deviceId}")
                EventBus.getDefault().post(DeviceDetailCloseEvent())
                updatePosition(6)
            }
            is CreateResult.Failure -> {
                // The reason is kept in state and also shown in the dialog.
                _state.update { it.copy(createState = CreateState.Failed(result.reason)) }
                viewModelScope.launch {
                    refreshDeviceListAndNotify()
                }
                sendEffect(
                    DialogEvent.ShowErrorDialog(
                        AppContext.requireApplication().getString(R.string.combination_create_failed_title),
                        result.reason
                    )
                )
            }
        }
    }

    /**
     * On success it advances one step (4 to 5 after the slave scan). On failure it only sends
     * Cancel, and the step stays the same.
     */
    private fun toggleAddExtension(success: Boolean) {
        if (success) {
            updatePosition(_state.value.currentStep + 1)
            return
        }
        sendEffect(DialogEvent.Cancel)
    }

    /**
     * Sets up a create flow started from a fixed speaker, optionally with a fixed dongle. If the
     * speaker is missing or offline, a toast and Reset end the flow. Otherwise the flow starts on
     * step 0 with the fixed ids stored for startCheck1M1PCreate and applyDefaults.
     */
    private fun initializeCreateMode(deviceId: String, dongleId: String?) {
        wirelessLogger.debug("initialize1M1PCreateMode: deviceId=$deviceId, dongleId=$dongleId")

        // An unknown id falls back to the current device.
        val fixedMico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            ?: MicoFactory.getMicoManager().currentMico
        if (fixedMico == null) {
            wirelessLogger.error("initialize1M1PCreateMode: target mico is null")
            val message = AppContext.appContext.getString(StringIds.wireless_no_combination_device_toast)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        // An offline speaker cannot be scanned or combined, so the flow is reset right away.
        if (!fixedMico.isOnline()) {
            wirelessLogger.warn("initialize1M1PCreateMode: target mico is offline")
            val message = AppContext.appContext.getString(StringIds.wireless_go_offline_tip)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        // A dongle id that cannot be resolved becomes null, and the step-5 dongle default is
        // skipped.
        val fixedDongle = dongleId?.let {
            MicoFactory.getMicoManager().getMicoFromAllList(it)
        }

        _state.update { current ->
            val updated = current.copy(
                isCreateFrom1M1P = true,
                fixed1M1PDeviceId = fixedMico.deviceID,
                fixed1M1PDongleId = fixedDongle?.deviceID,
                currentStep = 0
            )
            // Step 0 has Back off and Next on, per isEditAllowed and hasStateChanged.
            updated.copy(
                canNavigatePrevious = isEditAllowed(updated.currentStep),
                canNavigateNext = hasStateChanged(updated.currentStep, updated),
                nextButtonText = getButtonLabel(updated.currentStep)
            )
        }
    }

    /**
     * Starts a flow whose only job is adding a dongle to an existing master. It opens directly on
     * step 5 with the master set. Back stays off through isEditAllowed, and Next turns on once a
     * dongle is added, through isAddExtensionComplete.
     */
    private fun initializeDongleOnly(deviceId: String) {
        wirelessLogger.debug("initializeDongleOnlyMode: deviceId=$deviceId")

        // An unknown id falls back to the current device, and a toast and Reset end the flow if
        // neither exists.
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            ?: MicoFactory.getMicoManager().currentMico
        if (mico == null) {
            wirelessLogger.error("initializeDongleOnlyMode: target mico is null")
            val message = AppContext.appContext.getString(StringIds.wireless_no_combination_device_toast)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        val masterDevice = DeviceItem().apply { this.mico = mico }

        _state.update { current ->
            val updated = current.copy(
                isDongleOnlyMode = true,
                currentStep = 5,
                masterDevice = masterDevice
            )
            updated.copy(
                canNavigatePrevious = isEditAllowed(updated.currentStep),
                canNavigateNext = hasStateChanged(updated.currentStep, updated),
                nextButtonText = getButtonLabel(updated.currentStep)
            )
        }
        // The candidates come from the local list, with no scan.
        refreshExtensionDevicesFromLocal()
    }

    /**
     * Sets up an edit of a saved group. It stores the edit type and saved group and opens on the
     * type's first step (CHANNEL 3, CHANGE_MASTER 4, UPGRADE_SURROUND 3, EXTENSION 5, others 0).
     * It then runs the matching loader and keeps the group's name and id.
     */
    private fun initializeEditMode(groupInfo: Admin.DeviceGroupInfo, editType: EditType) {
        wirelessLogger.debug("initializeEditMode: editType=$editType, groupId=${groupInfo.groupId}")

        val initialStep = when (editType) {
            EditType.CHANNEL -> 3
            EditType.CHANGE_MASTER -> 4
            EditType.UPGRADE_SURROUND -> 3
            EditType.EXTENSION -> 5
            else -> 0
        }

        // This update must come before the loaders: loadAvailableDevices, through getTargetRoomId,
        // reads editType and originalGroupInfo to find the saved master's room.
        _state.update { current ->
            current.copy(
                isEditMode = true,
                editType = editType,
                originalGroupInfo = groupInfo,
                currentStep = initialStep,
                canNavigateNext = true
            )
        }

        // restoreGroupState runs after each loader, so startCreateCombination reuses the saved
        // name.
        when (editType) {
            EditType.EXTENSION -> {
                loadNonDongleDevicesFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.CHANNEL -> {
                loadChannelConfigFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.CHANGE_MASTER -> {
                loadDevicesFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.UPGRADE_SURROUND -> {
                loadUpgradeSurroundFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            else -> wirelessLogger.warn("initializeEditMode: unknown editType=$editType")
        }
    }

    /**
     * In dongle-only mode a dongle must be among the extensions. In an extension edit the set of
     * extensions must differ from the saved members with channel 0: saved {D1} against current
     * {D1, D2} gives true, while removing and re-adding D1 gives false. In other cases extensions
     * are optional, so the result is true.
     */
    private fun isAddExtensionComplete(state: CombinationFlowUiState): Boolean {
        return if (state.isDongleOnlyMode) {
            val hasDongle = state.extensionDevices.any { MicoDeviceUtils.isDongle(it.mico) }
            wirelessLogger.debug("isAddExtensionDeviceComplete(dongleOnly): hasDongle=$hasDongle")
            hasDongle
        } else if (state.isEditMode && state.editType == EditType.EXTENSION) {
            val currentSlaveDeviceIds = state.extensionDevices.mapNotNull { it.mico?.deviceID }.toSet()
            // A channel that is missing or not a number counts as 0, so such members also count as
            // saved extensions.
            val originalSlaveDeviceIds = state.originalGroupInfo?.wirelessDeviceList
                ?.filter { (it.soundChannel?.let { sc -> sc.toIntOrNull() } ?: 0) == 0 }
                ?.map { it.deviceId }?.toSet() ?: emptySet()

            wirelessLogger.debug("isAddExtensionDeviceComplete: original=${originalSlaveDeviceIds.size}, current=${currentSlaveDeviceIds.size}")
            originalSlaveDeviceIds != currentSlaveDeviceIds
        } else {
            true
        }
    }

    /**
     * Reads the capability flag that processDevice cached. Entries live for disbandTraceTimeout,
     * 300 000 ms. For example, an entry cached at 0 is returned at 299 999 and removed at 300 000.
     * Expired entries are removed only when they are read.
     */
    internal fun getCachedDeviceStatus(deviceId: String): Boolean? {
        // A device never checked, or checked only by failing requests, returns null, meaning
        // unknown.
        val entry = capabilityCache[deviceId] ?: return null
        val (isOnline, cachedAt) = entry
        val now = System.currentTimeMillis()

        // Strict comparison: an entry exactly `disbandTraceTimeout` old already counts as expired.
        if (now - cachedAt < disbandTraceTimeout) {
            return isOnline
        } else {
            capabilityCache.remove(deviceId)
            wirelessLogger.debug("Device $deviceId status cache expired and removed")
            return null
        }
    }

    /**
     * Stereo needs 2 filled slots and Surround needs 4. For example, creating a Surround group
     * with 4 slots filled gives true. A Surround edit with 4 slots identical to the saved layout
     * gives false, because detectChannelConfigChanges finds no change.
     */
    private fun isModeComplete(state: CombinationFlowUiState): Boolean {
        val requiredCount = when (state.combinationMode) {
            CombinationMode.Stereo -> 2
            CombinationMode.Surround -> 4
        }
        return if (state.isEditMode) {
            // In edit mode the count must match and the layout must differ from the original
            // group's. The trailing `== true` turns a missing `originalGroupInfo` into false.
            state.devicesInCombination.size == requiredCount &&
                state.originalGroupInfo?.let { groupInfo ->
                    val originalDevices = buildDevicesFromGroup(groupInfo)
                    detectChannelConfigChanges(originalDevices, state.devicesInCombination)
                } == true
        } else {
            state.devicesInCombination.size == requiredCount
        }
    }

    /**
     * True in dongle-only mode, or in an edit where every slot was emptied. In that state the
     * request treats the master as its only positioned member: requestCombinationGroup adds it
     * with channel 1, startCreateCombination requires a dongle, and updateDevicesWithScanResult2
     * stores its selfMac.
     */
    private fun isRequestBlocked(state: CombinationFlowUiState): Boolean {
        if (state.isDongleOnlyMode) return true
        if (state.isEditMode && state.devicesInCombination.isEmpty()) return true
        return false
    }

    /**
     * True only in an extension edit where the user removed every extension and the saved group
     * has exactly one member with a nonzero channel. navigateNext then offers disbanding instead
     * of saving.
     */
    private fun isDongleOnlyEdit(state: CombinationFlowUiState): Boolean {
        if (state.isEditMode && state.editType == EditType.EXTENSION) {
            val hasExtensions = state.extensionDevices.isNotEmpty()
            if (hasExtensions) return false

            val groupInfo = state.originalGroupInfo ?: return false
            val wdl = groupInfo.wirelessDeviceList
            // A channel that is missing or not a number counts as 0, so that member is not
            // counted.
            val nonDongleCount = wdl?.count { item ->
                (item.soundChannel?.let { it.toIntOrNull() } ?: 0) != 0
            } ?: 0
            wirelessLogger.debug("isDongleOnlyEditWithoutExtension: nonDongleCount=$nonDongleCount")
            return nonDongleCount == 1
        }
        return false
    }

    /**
     * Keeps online wireless devices that are not dongles and not excluded by id, and that are
     * either in no group or in the group whose master is the given id. When a target room is
     * known, it also keeps only devices in that room, then sorts the result. A null device list
     * gives an empty result.
     */
    private fun loadAvailableDevices(masterDeviceId: String, combinationMode: CombinationMode, excludeDeviceIds: Set<String>): List<DeviceItem> {
        val allDevices = MicoFactory.getMicoManager().micoList ?: return emptyList()
        val targetRoomId = getTargetRoomId()
        val locationMap = VelvavioCacheManager.getDeviceLocations()

        wirelessLogger.debug("loadAvailableDevices: targetRoomId=$targetRoomId, combinationMode=$combinationMode, excludeDeviceIds=$excludeDeviceIds")

        val deviceList = mutableListOf<DeviceItem>()
        for (mico in allDevices) {
            if (!MicoDeviceUtils.isWirelessDevice(mico)) continue
            if (MicoDeviceUtils.isDongle(mico)) continue
            if (!mico.isOnline()) continue
            if (excludeDeviceIds.contains(mico.deviceID)) continue

            val groupInfo = DeviceUtils.findGroupByDeviceId(mico.deviceID)
            // Members of another group are left out, while members of the group being edited stay
            // available.
            if (groupInfo != null && groupInfo.masterDeviceID != masterDeviceId) continue

            // With no target room every room's devices pass. A device without a location fails the
            // check whenever there is a target room.
            if (targetRoomId != null) {
                val deviceRoomId = locationMap[mico.deviceID]?.room?.id
                if (deviceRoomId != targetRoomId) {
                    wirelessLogger.debug("loadAvailableDevices: filter out device ${mico.name} from different room (deviceRoomId=$deviceRoomId, targetRoomId=$targetRoomId)")
                    continue
                }
            }

            deviceList.add(DeviceItem().apply { this.mico = mico })
        }

        return sortDeviceList(deviceList)
    }

    /** Polls the extension devices once per [pollingInterval] until [stopPolling]. */
    private fun startPolling() {
        // Loops until stopPolling or the view model's scope cancels it. Each cycle reloads the
        // local extension candidates and logs counts, with one cycle every pollingInterval plus
        // the work time.
        pollingJob = viewModelScope.launch {
            var cycle = 0
            while (true) {
                pollingManager.startSnapshot(cycle)
                refreshExtensionDevicesFromLocal()
                val st = _state.value
                pollingManager.endSnapshot(allPairedDevices.size, dmFilterCache.size,
                    st.availableExtensionDevices.size, st.extensionDevices.size)
                cycle++
                delay(pollingInterval)
            }
        }
    }

    /**
     * Cancels the loop and clears the reference, so resumeStatusPolling can start a new loop
     * later.
     */
    private fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * Sets the Compose scan state back to Idle, as onCleared does on teardown.
     */
    private fun stopScanAnim() {
        _extState.value = ExternalState.Idle
    }

    /** A chosen type moves the flow on: the type step has no next button. */
    private fun refreshNavigation() {
        // navigateNext reads the state just updated here, so a newly chosen mode counts toward the
        // step's Next check.
        _state.update { it.copy(canNavigateNext = hasStateChanged(it.currentStep, it)) }
        navigateNext()
    }

    /** Keeps the edited group's name and id, so the re-created combination gets the same name. */
    private fun restoreGroupState(groupInfo: Admin.DeviceGroupInfo) {
        // combinationId is set to the saved groupId.
        _state.update { it.copy(groupName = groupInfo.groupName, combinationId = groupInfo.groupId) }
    }

    /** The check passed: its progress ends and the flow goes on to choosing the room's speakers. */
    private fun resetFlow() {
        // Used for FinishSetup and for an Empty version check. The polling loop is stopped first.
        stopPolling()
        sendEffect(DialogEvent.Dismiss)
        updatePosition(CombinationFlowStep.SELECT_DEVICES.step)
    }

    /**
     * Cancels the polling loop and the slave scan, then sends Reset. A check or create already
     * running in viewModelScope continues.
     */
    private fun exitFlow() {
        stopPolling()
        scanSlaveDevicesJob?.cancel()
        sendEffect(DialogEvent.Reset)
    }

    /**
     * Creates the combination of the edited group from the devices now in the state; the
     * create step reports its outcome through CreateCombinationComplete.
     */
    private fun createCombinationForEdit(devices: List<DeviceItem>, groupDeviceId: String?): CompletableFuture<Unit> {
        // The devices and the group id are only logged, because startCreateCombination reads
        // everything from state. The returned future is already complete, so callers go on as soon
        // as creation has started.
        wirelessLogger.debug("createCombinationForEdit: group=$groupDeviceId, devices=${devices.size}")
        startCreateCombination()
        return CompletableFuture.completedFuture(Unit)
    }

    /** Removes the devices of [toUninstall] from the group one request at a time. */
    private fun uninstallDevicesRecursive(
        groupDeviceId: String?,
        originalIds: Set<String>,
        toUninstall: MutableList<String>
    ): CompletableFuture<Unit> {
        // The list is consumed in place and must not be shared with other code while this runs.
        // Each successful removal starts the next one from its callback, and the first failure
        // fails the whole chain, so later devices are not tried. For example, [B, X] removes B,
        // then X, then the empty list completes and completion passes back along the chain.
        // originalIds is only logged.
        val future = CompletableFuture<Unit>()
        if (toUninstall.isEmpty()) {
            future.complete(Unit)
            return future
        }
        // Removing from the front keeps the order in which the devices are removed.
        val deviceId = toUninstall.removeAt(0)
        wirelessLogger.debug("uninstallDevicesRecursive: $deviceId of $originalIds, ${toUninstall.size} left")
        // Each request removes one device from the group.
        MicoApiHelper.deleteMultiRoomGroup(groupDeviceId, listOf(deviceId), object : ApiRequest.Listener<Boolean> {
            override fun onSuccess(result: Boolean?) {
                // The outer future completes only when the rest of the chain completes, passing on
                // any failure from further along.
                uninstallDevicesRecursive(groupDeviceId, originalIds, toUninstall).whenComplete { _, e ->
                    if (e != null) future.completeExceptionally(e) else future.complete(Unit)
                }
            }

            override fun onFailure(apiError: ApiError) {
                // An ApiError is turned into an exception so that recreateCombination's
                // exceptionally stage can resume with it.
                future.completeExceptionally(apiError.toThrowable())
            }
        })
        return future
    }

    // ==================== Event Handler ====================

    /**
     * Handle UI events.
     */
    fun onEvent(event: CombinationFlowUiEvent) {
        // The only public entry for UI events. The view model also sends CheckComplete,
        // CreateCombinationComplete, ScanSlaveDevicesComplete and Refresh to itself, so those
        // handlers serve both sources. Several handlers do not match their event names: Confirm
        // and SkipStep set the mode, Dismiss starts the check, ShowHelp refreshes room devices,
        // GoBack rescans extensions, CancelSetup reloads the local list, and SaveChanges starts
        // creation with no confirm dialog.
        when (event) {
            is CombinationFlowUiEvent.InitializeEditMode ->
                initializeEditMode(event.groupInfo, event.editType)

            is CombinationFlowUiEvent.InitializeDongleOnlyMode ->
                initializeDongleOnly(event.deviceId)

            is CombinationFlowUiEvent.Initialize1M1PCreateMode ->
                initializeCreateMode(event.deviceId, event.dongleId)

            is CombinationFlowUiEvent.FinishSetup -> resetFlow()
            is CombinationFlowUiEvent.ExitFlow -> exitFlow()
            is CombinationFlowUiEvent.NavigateToStep -> navigateToStep(event.step)
            is CombinationFlowUiEvent.NextStep -> navigateNext()
            is CombinationFlowUiEvent.PreviousStep -> navigatePrevious()

            is CombinationFlowUiEvent.Confirm -> setMode(CombinationMode.Stereo)
            is CombinationFlowUiEvent.SkipStep -> setMode(CombinationMode.Surround)

            is CombinationFlowUiEvent.Dismiss -> startCheck()
            is CombinationFlowUiEvent.Refresh -> startVersionCheck()
            is CombinationFlowUiEvent.CheckComplete -> handleCheckComplete(event.result)

            is CombinationFlowUiEvent.SelectRoom -> setGroupAndDevices(event.selectedRoomId, event.selectedRoomName, event.availableDevices)
            is CombinationFlowUiEvent.SelectDevice -> selectDevice(event.device)

            is CombinationFlowUiEvent.ShowHelp -> refreshDevices()

            is CombinationFlowUiEvent.CreateCombinationComplete -> handleCreateComplete(event.result)

            is CombinationFlowUiEvent.ClickToAddDevice -> addDeviceToPosition(event.position, event.device)
            is CombinationFlowUiEvent.ClickToRemoveDevice -> removeSlotById(event.position)

            is CombinationFlowUiEvent.SelectMasterDevice -> applyUpdate(event.device)

            is CombinationFlowUiEvent.AddExtensionDevice -> placeDeviceInList(event.device)
            is CombinationFlowUiEvent.RemoveExtensionDevice -> removeDeviceById(event.deviceId)

            is CombinationFlowUiEvent.SaveChanges -> startCreateCombination()
            is CombinationFlowUiEvent.GoBack -> refreshExtensionDevices()
            is CombinationFlowUiEvent.ScanSlaveDevicesComplete -> toggleAddExtension(event.success)
            is CombinationFlowUiEvent.Retry -> startScan()
            is CombinationFlowUiEvent.CancelSetup -> refreshExtensionDevicesFromLocal()
        }
    }
}
