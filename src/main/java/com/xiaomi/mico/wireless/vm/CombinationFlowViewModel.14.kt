package com.xiaomi.mico.wireless.vm

import device.DeviceItem
import strings.StringUtils
import androidx.lifecycle.ViewModel
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.DialogEvent
import app.diagnostics.LogChannels.wirelessLogger
import app.res.StringIds
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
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

class CombinationFlowViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(CombinationFlowUiState())
    val uiState: StateFlow<CombinationFlowUiState> = _uiState.asStateFlow()

    /**
     * Emitting never waits for a collector. Once 64 events are pending, the oldest is discarded to
     * make room.
     */
    private val _eventFlow = MutableSharedFlow<DialogEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<DialogEvent> = _eventFlow.asSharedFlow()

    /**
     * Maps a device id to its online flag and the millisecond time it was cached.
     */
    private val deviceStatusCache: MutableMap<String, Pair<Boolean, Long>>
    private val DISBAND_TIMEOUT_MS: Long

    private fun toggleAddExtension(success: Boolean) {
        if (success) {
            // On success this advances exactly one step. On failure the step is unchanged and only
            // the failure event is emitted.
            updatePosition(_uiState.value.currentStep + 1)
            return
        }
        sendEffect(DialogEvent.ScanSlaveDevicesFailed)
    }

    private fun initializeCreateMode(deviceId: String, dongleId: String?) {
        wirelessLogger.debug("initialize1M1PCreateMode: deviceId=$deviceId, dongleId=$dongleId")

        // If `deviceId` is not found, the currently selected mico is used instead.
        val fixedMico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            ?: MicoFactory.getMicoManager().currentMico
        // On failure the state is left unchanged. A toast and then Reset are emitted, in that
        // order.
        if (fixedMico == null) {
            wirelessLogger.error("initialize1M1PCreateMode: target mico is null")
            val message = AppContext.getAppContext().getString(StringIds.wireless_no_combination_device_toast)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        if (!fixedMico.isOnline()) {
            wirelessLogger.warn("initialize1M1PCreateMode: target mico is offline")
            val message = AppContext.getAppContext().getString(StringIds.wireless_go_offline_tip)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        // A null `dongleId`, or one not found in the full list, leaves `fixed1M1PDongleId` null.
        val fixedDongle = dongleId?.let {
            MicoFactory.getMicoManager().getMicoFromAllList(it)
        }

        _uiState.update { current ->
            val updated = current.copy(
                isCreateFrom1M1P = true,
                fixed1M1PDeviceId = fixedMico.deviceID,
                fixed1M1PDongleId = fixedDongle?.deviceID,
                currentStep = 0
            )
            // Flags are derived from `updated`, not `current`, so they reflect step 0 and the new
            // fixed ids. Deriving them from `current` would use the previous step.
            updated.copy(
                canNavigatePrevious = isEditAllowed(updated.currentStep),
                canNavigateNext = hasStateChanged(updated.currentStep, updated),
                nextButtonText = getButtonLabel(updated.currentStep)
            )
        }
    }

    private fun initializeDongleOnly(deviceId: String) {
        wirelessLogger.debug("initializeDongleOnlyMode: deviceId=$deviceId")

        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
            ?: MicoFactory.getMicoManager().currentMico
        if (mico == null) {
            wirelessLogger.error("initializeDongleOnlyMode: target mico is null")
            val message = AppContext.getAppContext().getString(StringIds.wireless_no_combination_device_toast)
            sendEffect(DialogEvent.ShowToast(message))
            sendEffect(DialogEvent.Reset)
            return
        }

        val masterDevice = DeviceItem().apply { this.mico = mico }

        _uiState.update { current ->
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
        // This runs after the update, so step 5 and `masterDevice` are already in state when the
        // list is refreshed.
        refreshExtensionDevicesFromLocal()
    }

    private fun initializeEditMode(groupInfo: Admin.DeviceGroupInfo, editType: EditType) {
        wirelessLogger.debug("initializeEditMode: editType=$editType, groupId=${groupInfo.groupId}")

        // CHANNEL and UPGRADE_SURROUND share step 3. Any other type starts at step 0 and restores
        // nothing.
        val initialStep = when (editType) {
            EditType.CHANNEL -> 3
            EditType.CHANGE_MASTER -> 4
            EditType.UPGRADE_SURROUND -> 3
            EditType.EXTENSION -> 5
            else -> 0
        }

        // Edit mode forces `canNavigateNext` to true instead of deriving it the way the other
        // initializers do.
        _uiState.update { current ->
            current.copy(
                isEditMode = true,
                editType = editType,
                originalGroupInfo = groupInfo,
                currentStep = initialStep,
                canNavigateNext = true
            )
        }

        when (editType) {
            EditType.EXTENSION -> {
                restoreExtensionDevices(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.CHANNEL -> {
                restoreDevicesFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.CHANGE_MASTER -> {
                restoreDevicesFromGroup(groupInfo)
                restoreGroupState(groupInfo)
            }
            EditType.UPGRADE_SURROUND -> {
                restoreSurroundDevices(groupInfo)
                restoreGroupState(groupInfo)
            }
            else -> wirelessLogger.warn("initializeEditMode: unknown editType=$editType")
        }
    }

    private fun isAddExtensionComplete(state: CombinationFlowUiState): Boolean {
        return if (state.isDongleOnlyMode) {
            // Dongle-only mode is complete once at least one extension device is a dongle.
            val hasDongle = state.extensionDevices.any { MicoDeviceUtils.isDongle(it.mico) }
            wirelessLogger.debug("isAddExtensionDeviceComplete(dongleOnly): hasDongle=$hasDongle")
            hasDongle
        } else if (state.isEditMode && state.editType == EditType.EXTENSION) {
            val currentSlaveDeviceIds = state.extensionDevices.mapNotNull { it.mico?.deviceID }.toSet()
            val originalSlaveDeviceIds = state.originalGroupInfo?.wirelessDeviceList
                ?.filter { (it.soundChannel?.let { sc -> StringUtils.parseIntOrNull(sc) } ?: 0) == 0 }
                ?.map { it.deviceId }?.toSet() ?: emptySet()

            wirelessLogger.debug("isAddExtensionDeviceComplete: original=${originalSlaveDeviceIds.size}, current=${currentSlaveDeviceIds.size}")
            // Complete only when the slave set differs from the original. For example, original
            // {A,B} and current {A,B} gives false, while adding C or dropping B gives true.
            originalSlaveDeviceIds != currentSlaveDeviceIds
        } else {
            true
        }
    }

    private fun getCachedStatus(deviceId: String): Boolean? {
        val entry = deviceStatusCache[deviceId] ?: return null
        val (isOnline, cachedAt) = entry
        val now = System.currentTimeMillis()

        // Strict comparison: an entry exactly `DISBAND_TIMEOUT_MS` old already counts as expired.
        if (now - cachedAt < DISBAND_TIMEOUT_MS) {
            return isOnline
        } else {
            // Expired entries are evicted on read, so the next lookup for this id returns null
            // without the age check.
            deviceStatusCache.remove(deviceId)
            wirelessLogger.debug("Device $deviceId status cache expired and removed")
            return null
        }
    }

    private fun isModeComplete(state: CombinationFlowUiState): Boolean {
        val requiredCount = when (state.combinationMode) {
            // Required member count per mode: Stereo needs 2 and Surround needs 4.
            CombinationMode.Stereo -> 2
            CombinationMode.Surround -> 4
        }
        return if (state.isEditMode) {
            // In edit mode the count must match and the device set must equal the original
            // group's. The trailing `== true` turns a missing `originalGroupInfo` into false.
            state.devicesInCombination.size == requiredCount &&
                state.originalGroupInfo?.let { groupInfo ->
                    val originalDevices = buildDevicesFromGroup(groupInfo)
                    isSameDeviceSet(originalDevices, state.devicesInCombination)
                } == true
        } else {
            state.devicesInCombination.size == requiredCount
        }
    }

    private fun isRequestBlocked(state: CombinationFlowUiState): Boolean {
        // Dongle-only mode always blocks the request. Edit mode blocks it only when no devices are
        // in the combination.
        if (state.isDongleOnlyMode) return true
        if (state.isEditMode && state.devicesInCombination.isEmpty()) return true
        return false
    }

    private fun isDongleOnlyEdit(state: CombinationFlowUiState): Boolean {
        if (state.isEditMode && state.editType == EditType.EXTENSION) {
            val hasExtensions = state.extensionDevices.isNotEmpty()
            if (hasExtensions) return false

            val groupInfo = state.originalGroupInfo ?: return false
            val wdl = groupInfo.wirelessDeviceList
            // Counts entries with a non-zero channel. A null list gives 0, so the check fails.
            val nonDongleCount = wdl?.count { item ->
                (item.soundChannel?.let { StringUtils.parseIntOrNull(it) } ?: 0) != 0
            } ?: 0
            wirelessLogger.debug("isDongleOnlyEditWithoutExtension: nonDongleCount=$nonDongleCount")
            // True only for an extension edit with no extension devices left and exactly one
            // channel-bearing member in the original group.
            return nonDongleCount == 1
        }
        return false
    }

    private fun loadAvailableDevices(masterDeviceId: String, combinationMode: CombinationMode, excludeDeviceIds: Set<String>): List<DeviceItem> {
        // A null device list yields no candidates.
        val allDevices = MicoFactory.getMicoManager().micoList ?: return emptyList()
        val targetRoomId = getTargetRoomId()
        val locationMap = VelvavioCacheManager.getLocationMap()

        wirelessLogger.debug("loadAvailableDevices: targetRoomId=$targetRoomId, combinationMode=$combinationMode, excludeDeviceIds=$excludeDeviceIds")

        val deviceList = mutableListOf<DeviceItem>()
        for (mico in allDevices) {
            if (!MicoDeviceUtils.isWirelessCapable(mico)) continue
            if (MicoDeviceUtils.isDongle(mico)) continue
            if (!mico.isOnline()) continue
            if (excludeDeviceIds.contains(mico.deviceID)) continue

            val groupInfo = DeviceUtils.findGroupByDeviceId(mico.deviceID)
            // A device already in a group is offered only when that group's master is
            // `masterDeviceId`. Devices with no group always pass this check.
            if (groupInfo != null && groupInfo.masterDeviceID != masterDeviceId) continue

            // With a known target room, a device whose room is unknown is also filtered out,
            // because null never equals `targetRoomId`.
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

    // ==================== Event Handler ====================

    /**
     * Handle UI events.
     */
    fun onEvent(event: CombinationFlowUiEvent) {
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

            is CombinationFlowUiEvent.Confirm -> setMode(CombinationMode.Stereo)
            is CombinationFlowUiEvent.SkipStep -> setMode(CombinationMode.Surround)

            is CombinationFlowUiEvent.Dismiss -> startCheck()
            is CombinationFlowUiEvent.Refresh -> startVersionCheck()
            is CombinationFlowUiEvent.CheckComplete -> handleCheckComplete(event.result)

            is CombinationFlowUiEvent.SelectRoom -> setGroupAndDevices(event.roomId, event.roomName, event.devices)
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
