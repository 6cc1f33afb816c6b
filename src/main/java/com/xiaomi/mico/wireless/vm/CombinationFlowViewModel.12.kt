package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.CombinationDeviceResult
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.manager.CombinationVersionChecker
import com.xiaomi.mico.wireless.manager.DeviceUtils
import com.xiaomi.mico.wireless.manager.VersionCheckResult
import com.xiaomi.mico.wireless.manager.getDeviceIds
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.devicecheck.DialogEvent
import app.devicecheck.CheckResult
import app.devicecheck.CombinationFlowUiState
import combination.CombinationStep
import app.devicecheck.PositionDevice
import device.DeviceItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels
import app.res.StringIds

class CombinationFlowViewModel : ViewModel() {

    private val _state = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * With no replay, events sent while nothing collects are lost; when a slow collector has 64
     * events pending, the oldest is dropped so emitting never suspends.
     */
    private val _eventFlow = MutableSharedFlow<DialogEvent>(
        replay = 0, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow: SharedFlow<DialogEvent> = _eventFlow.asSharedFlow()

   private var lastScanTime: Long = 0L

    private fun startVersionCheck() {
        viewModelScope.launch {
            _state.update {
                it.copy(currentStep = CombinationStep.VersionCheck)
            }
            showLoading(AppContext.application.getString(StringIds.combination_checking_version))
            // The device list and combination mode are read once here, so later state changes do
            // not affect this check.
            val currentState = _state.value
            val devices = getDeviceIds(currentState.availableDevices)
            try {
                // Devices without a mico entry are left out of the version check.
                val admins = devices.mapNotNull { it.mico }
                val checkResult = CombinationVersionChecker.check(
                    AppContext.application,
                    admins,
                    currentState.combinationMode
                )
                val needUpdateDevices = when (checkResult) {
                    is VersionCheckResult.Upgrade -> {
                        // Upgrade results are matched back to the original items by deviceID;
                        // items with a null mico never match.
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
                LogChannels.wirelessLogger.e("checkUpdate error : ${e.message}")
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Empty))
            }
        }
    }

    private fun updateDevicesWithScanResult2(
        scanResult: CombinationDeviceResult,
        positionDevices: List<PositionDevice>,
        availableDevices: List<DeviceItem>
    ) {
        LogChannels.wirelessLogger.i("updateDevicesWithScanResult: processing ${scanResult.devices.size} scanned devices")
        scanResult.devices.forEach { scanned ->
            val mico = DeviceUtils.findMicoBySerialSuffix(scanned.info) ?: run {
                LogChannels.wirelessLogger.w("updateDevicesWithScanResult: no device found for info=${scanned.info}")
                return@forEach
            }

            // Only the first item with the same deviceID is updated. One scanned entry may update
            // both a position device and an available device.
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

        val masterMatch = positionDevices.firstOrNull { it.device.mico?.deviceID == _state.value.masterDevice?.mico?.deviceID }
        // An empty selfMac leaves the master untouched.
        if (masterMatch != null && scanResult.selfMac.isNotEmpty()) {
            masterMatch.device.applyScan(CombinationDeviceResult.CombinationDevice().apply {
                mac = scanResult.selfMac
                // The info has the form "<hardwareType>-<last 4 serial chars>", so serial
                // "AB123456" gives "...-3456". A serial shorter than four characters is used
                // whole, and a null mico gives "".
                info = masterMatch.device.mico?.let { mico -> "${mico.hardwareType}-${mico.serialNumber.takeLast(4)}" } ?: ""
            })
            LogChannels.wirelessLogger.i("updateDevicesWithScanResult: updated master device mac=${scanResult.selfMac}")
        }

        if (isRequestBlocked(_state.value) && scanResult.selfMac.isNotEmpty()) {
            _state.update { current ->
                val currentMaster = current.masterDevice ?: return@update current
                // A new item is built rather than the existing master being changed in place. The
                // StateFlow only emits when the new value differs from the old one.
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
    private fun updatePosition(position: Int) {
        _state.update { current ->
            val updated = applyStepDefaults(current, position)
            updated.copy(
                currentPosition = position,
                canEdit = isEditAllowed(position),
                stateChanged = hasStateChanged(position, updated),
                buttonKey = getButtonLabel(position)
            )
        }
        // This runs after the update, so it sees the new currentPosition.
        applyDefaults(position)
    }

    private fun groupByRoom(devices: List<DeviceItem>): List<Triple<String, String, List<DeviceItem>>> {
        val roomMap = VelvavioCacheManager.getDeviceLocations()
        // Devices are grouped by the (roomId, roomName) pair. Devices with no cached location
        // share the "" id and the unassigned label. Groups keep the order in which each first
        // appears.
        return devices.groupBy {
            val location = roomMap[it.mico?.deviceID]
            val roomId = location?.room?.id ?: ""
            val roomName = location?.room?.name
                ?: AppContext.application.getString(StringIds.combination_room_unassigned)
            roomId to roomName
        }.map { (roomKey, roomDevices) ->
            Triple(roomKey.first, roomKey.second, sortDeviceList(roomDevices))
        }
    }

    private fun canPlaceDevice(position: Int, newDevice: DeviceItem, positionDeviceList: List<PositionDevice>, combinationMode: CombinationMode): Boolean {
        // The model is the hardwareType name, falling back to the raw hardware string.
        val newModel = newDevice.mico?.hardwareType?.name ?: newDevice.mico?.hardware
        if (newModel.isNullOrEmpty()) {
            LogChannels.wirelessLogger.e("validateDeviceModel: newDevice has no hardware type")
            return false
        }

        // Position whose device has to be the same model as the one placed here
        val pairPosition = when (combinationMode) {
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

        val pairDevice = positionDeviceList.find { it.position == pairPosition }
        // An empty partner slot accepts any model.
        if (pairDevice == null) {
            LogChannels.wirelessLogger.i("validateDeviceModel: pair position $pairPosition is empty, allow adding")
            return true
        }

        val pairModel = pairDevice.device.mico?.hardwareType?.name ?: pairDevice.device.mico?.hardware
        if (pairModel.isNullOrEmpty()) {
            LogChannels.wirelessLogger.e("validateDeviceModel: pairDevice has no hardware type")
            return false
        }

        // Exact string equality is used, so both sides must resolve to the same spelling.
        val isCompatible = newModel == pairModel
        if (!isCompatible) {
            LogChannels.wirelessLogger.w("validateDeviceModel: model mismatch - position=$position, newModel=$newModel, pairPosition=$pairPosition, pairModel=$pairModel")
        } else {
            LogChannels.wirelessLogger.i("validateDeviceModel: model matched - position=$position, model=$newModel")
        }

        return isCompatible
    }
}
