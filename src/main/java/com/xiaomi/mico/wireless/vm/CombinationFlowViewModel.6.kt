package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.CreateResult
import app.devicecheck.CreateState
import app.devicecheck.DialogEvent
import app.devicecheck.PositionDevice
import devices.DeviceItem
import app.diagnostics.LogChannels.wirelessLogger
import app.res.StringIds
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.CombinationActionDevice
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.wireless.WirelessApiHelper
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.suspendCancellableCoroutine

class CombinationFlowViewModel : ViewModel() {

    private val _state = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    private val eventChannel = MutableSharedFlow<DialogEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private var lastScanTime: Long = 0

    private val startTime = System.currentTimeMillis()
    private val cache: MutableMap<String, Any?> = LinkedHashMap()

    private suspend fun requestCombinationGroup(
        currentParentId: String,
        groupName: String,
        selectedDevices: List<PositionDevice>,
        candidateDevices: List<DeviceItem>,
    ): Boolean = suspendCancellableCoroutine { cont ->
        val dongleDevice = candidateDevices.firstOrNull { MicoDeviceUtils.isDongle(it.mico) }
        // If any extension is a dongle, the request goes to that dongle's deviceID. Otherwise it
        // goes to the parent.
        val combinationDeviceId = dongleDevice?.mico?.deviceID ?: currentParentId

        wirelessLogger.debug("createCombinationGroup: master=${currentParentId}, combinationDid=${combinationDeviceId}, devices=${selectedDevices.size}, extensions=${candidateDevices.size}, hasDongle=${dongleDevice != null}")

        val devicesList = mutableListOf<CombinationActionDevice>()
        // Any candidate device counts as an extension, which switches the parent's role from
        // master to helpmaster.
        val isCreatingCombination = candidateDevices.isNotEmpty()

        for (p in selectedDevices) {
            // Entries without a mico record are skipped, so devicesList can be shorter than
            // selectedDevices.
            val micoDevice = p.device.mico ?: continue
            
            val device = p.device.device
            // The scanned BLE MAC takes precedence, then the mico MAC. If neither exists, an empty
            // string is sent.
            val mac = device?.mac ?: micoDevice.mac ?: ""

            val combinationActionDevice = CombinationActionDevice().apply {
                this.mac = mac
                this.channel = getPairPosition(p.position, _state.value.combinationMode)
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

        // When isRequestBlocked holds for the current state, the master is also sent as a
        // helpmaster on channel 1. This is in addition to any entry it got from selectedDevices.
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

        // Extensions always get channel 0 and the helpmaster role, whatever their position.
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

        // The coroutine stays suspended until TakeCombinationListener resumes cont with the
        // Boolean result.
        WirelessApiHelper.instance.requestCombination(
            combinationDeviceId,
            5000,
            groupName,
            devicesList,
            TakeCombinationListener(cont)
        )
    }

    private suspend fun saveGroupEdit(originalGroup: Admin.DeviceGroupInfo) {
        wirelessLogger.debug("saveGroupEdit: groupId=${originalGroup.groupId}, originalName=${originalGroup.groupName}")

        val currentState = _state.value

        // A group can be saved either with devices in the combination or when isRequestBlocked
        // holds. A master device is required in both cases.
        val hasContent = currentState.devicesInCombination.isNotEmpty() || isRequestBlocked(currentState)
        if (!hasContent || currentState.masterDevice == null) {
            sendEffect(DialogEvent.ShowToast(
                AppContext.appContext.getString(StringIds.combination_error_device_selection_incomplete)
            ))
            return
        }

        // A surround upgrade always gets a freshly generated name. Other edits keep the original
        // name, but a null or empty one leaves the current groupName unchanged.
        if (currentState.editType == EditType.UPGRADE_SURROUND) {
            val newName = generateGroupName(CombinationMode.Surround)
            _state.update { it.copy(groupName = newName) }
            wirelessLogger.debug("saveGroupEdit: upgrade surround, generated name=$newName")
        } else {
            val preservedName = originalGroup.groupName
            if (!preservedName.isNullOrEmpty()) {
                _state.update { it.copy(groupName = preservedName) }
                wirelessLogger.debug("saveGroupEdit: preserved original name=$preservedName")
            }
        }

        wirelessLogger.debug("saveGroupEdit: changes detected, recreating combination")

        try {
            // The old group is disbanded before the new one is created. A failed disband reports
            // Failure and creates nothing.
            beginCombination(AppContext.appContext.getString(StringIds.combination_disbanding_dialog))
            _state.update { it.copy(createState = CreateState.Creating) }

            val disbandSuccess = disbandExistingCombination(originalGroup.groupId)

            if (disbandSuccess) {
                // The code waits 2000 ms after a successful disband before closing the dialog and
                // starting creation.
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

    private fun detectChannelConfigChanges(
        originalDevices: List<PositionDevice>,
        currentDevices: List<PositionDevice>,
    ): Boolean {
        // A size difference is reported as a change without comparing any positions.
        if (originalDevices.size != currentDevices.size) {
            wirelessLogger.debug("detectChannelConfigChanges: size changed ${originalDevices.size} -> ${currentDevices.size}")
            return true
        }

        // Keys are mico deviceIDs, so all devices lacking a mico share the single null key.
        // Duplicate IDs keep only the last position. For example, two devices with null mico
        // collapse into one entry, and their two lists can still compare equal.
        val originalMap = originalDevices.associate {
            val m = it.device.mico
            m?.deviceID to it.position
        }
        val currentMap = currentDevices.associate {
            val m = it.device.mico
            m?.deviceID to it.position
        }

        // With equal sizes but different ID sets, one device was swapped for another.
        if (originalMap.keys != currentMap.keys) {
            wirelessLogger.debug("detectChannelConfigChanges: device set changed")
            return true
        }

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

    private fun selectDevice(device: DeviceItem) {
        _state.update { it.copy(masterDevice = device) }
        wirelessLogger.info("Device selected: ${device.mico?.deviceID}")
    }

}
