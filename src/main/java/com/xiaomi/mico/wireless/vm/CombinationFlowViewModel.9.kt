package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.mvi.CombinationFlowUiEvent
import com.xiaomi.mico.wireless.mvi.CombinationMode
import app.devicecheck.CheckResult
import app.devicecheck.CombinationFlowUiState
import app.devicecheck.RoomInfo
import devicemodel.DeviceItem
import app.diagnostics.LogChannels
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.res.StringIds

class CombinationFlowViewModel : ViewModel() {

    // ==================== UI State ====================

    private val _uiState = MutableStateFlow(CombinationFlowUiState())
    val uiState: StateFlow<CombinationFlowUiState> = _uiState.asStateFlow()

    // ==================== Events ====================

    private val _events = MutableSharedFlow<CombinationFlowUiEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // ==================== Timing ====================

    private var startTime: Long
    private val pollInterval: Long
    private val stateMap: Map<*, *>
    private val connectTimeoutMs: Long
    private val maxWaitMs: Long
    private val checkTimeoutMs: Long

    /**
     * Every path ends by sending exactly one CheckComplete event and returning.
     */
    private suspend fun startCheck1M1PCreate() {
        // Get the fixed device id.
        val fixedDeviceId = _uiState.value.fixed1M1PDeviceId
        if (fixedDeviceId == null) {
            val msg = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Error(msg)))
            return
        }

        // Get the fixed device from the MicoManager.
        val fixedMico = MicoFactory.getMicoManager().getMicoByDeviceId(fixedDeviceId)
        // A missing id and an unknown id report the same incomplete-info error.
        if (fixedMico == null) {
            val msg = AppContext.requireApplication().getString(StringIds.combination_error_incomplete_info)
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Error(msg)))
            return
        }

        val dcLocationsMap = VelvavioCacheManager.locations()
        val roomId = dcLocationsMap[fixedDeviceId]?.room?.id
        val roomName = dcLocationsMap[fixedDeviceId]?.room?.name

        // A null or empty room id yields an empty device list rather than an error.
        if (roomId.isNullOrEmpty()) {
            LogChannels.wirelessLogger.warn("startCheck1M1PCreate: room info missing for device=$fixedDeviceId")
            // Room info missing — no assignable devices.
            val emptyList = emptyList<DeviceItem>()
            onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Devices(emptyList)))
            return
        }

        // Keep the devices in the fixed device's room, excluding the fixed device itself.
        val poolItems = collectAvailableDevices()
        val roomItems = poolItems.filter { item ->
            val devId = item.mico?.deviceID
            // Items with no mico or no device id are dropped.
            if (devId == null) return@filter false
            val deviceRoomId = dcLocationsMap[devId]?.room?.id
            deviceRoomId == roomId && devId != fixedDeviceId
        }

        // If the fixed device is online, put it first, followed by the combinable room devices.
        // If the fixed device is offline, do not show it.
        val fixedDeviceItem = DeviceItem().apply { this.mico = fixedMico }
        val combinableRoomItems = filterCombinableDevices(roomItems)
        val sortedCombinable = sortDeviceList(combinableRoomItems)
        // The fixed device can only enter the targets through this branch, because the room filter
        // above removes its id.
        val finalDeviceTargets = if (fixedMico.isOnline) {
            listOf(fixedDeviceItem) + sortedCombinable
        } else {
            sortedCombinable
        }

        LogChannels.wirelessLogger.info("startCheck1M1PCreate: roomId=$roomId, combinable=${finalDeviceTargets.size}")

        // If the fixed device is among the targets, count the devices per hardware type.
        val fixedInCombinableList = finalDeviceTargets.any { it.mico?.deviceID == fixedDeviceId }
        // This is true only when the fixed device is online. The offline case falls through to the
        // plain room list below.
        if (fixedInCombinableList) {
            val combinableDevices = finalDeviceTargets.mapNotNull { it.mico }
            val baseHwOfFixed = (fixedMico.hardwareType?.name ?: "unknown")
            // Devices with no hardware type share the "unknown" group, so an untyped fixed device
            // is matched with other untyped devices.
            val groupedByType = combinableDevices.groupBy { it.hardwareType?.name ?: "unknown" }
            // The count includes the fixed device itself. For example, the fixed device plus one
            // more of its type gives 2, which qualifies for Stereo.
            val sameHardwareCount = groupedByType[baseHwOfFixed]?.size ?: 0
            val currentMode = _uiState.value.combinationMode
            // For example, A,A,B,B qualifies for Surround, but A,A,A,B does not: A has 3 and B has
            // 1.
            val qualifies = when (currentMode) {
                // Stereo: two devices of the fixed device's hardware type.
                CombinationMode.Stereo -> sameHardwareCount >= 2
                // Surround: four of the fixed device's hardware type, or two of it plus two of another type.
                CombinationMode.Surround ->
                    sameHardwareCount >= 4 ||
                        (sameHardwareCount >= 2 && groupedByType.any { (k, v) -> k != baseHwOfFixed && v.size >= 2 })
            }

            LogChannels.wirelessLogger.info("startCheck1M1PCreate: mode=${_uiState.value.combinationMode}, fixedGroup=$sameHardwareCount, qualified=$qualifies")
            if (qualifies) {
                // Qualified: report the room info with the target devices.
                val homeId = dcLocationsMap[fixedDeviceId]?.home?.id
                val homeName = dcLocationsMap[fixedDeviceId]?.home?.name
                // roomId is known to be non-empty here, but the room name may still be null, so a
                // placeholder name is used.
                val roomDisplayName = roomName ?: AppContext.requireApplication().getString(StringIds.combination_room_unassigned)
                val roomInfo = RoomInfo(
                    homeId = homeId,
                    homeName = homeName,
                    roomId = roomId,
                    roomName = roomDisplayName,
                    deviceList = finalDeviceTargets,
                    deviceCount = finalDeviceTargets.size
                )
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Ready(roomInfo)))
                return
            } else {
                // Not qualified: show the target device list.
                onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Devices(finalDeviceTargets)))
                return
            }
        }

        // The fixed device is not among the targets: show the room devices followed by the fixed device.
        val poolFiltered = roomItems + fixedDeviceItem
        onEvent(CombinationFlowUiEvent.CheckComplete(CheckResult.Devices(poolFiltered)))
    }

    private fun getButtonLabel(step: Int): String {
        val app = AppContext.requireApplication()
        return when {
            // Step 5 gets the complete-add label only in dongle-only mode. Otherwise it falls
            // through to the generic next label.
            step == 5 && _uiState.value.isDongleOnlyMode -> app.getString(StringIds.combination_btn_complete_add)
            step == 6 -> app.getString(StringIds.combination_creating_progress)
            step == 7 -> app.getString(StringIds.combination_btn_complete)
            else -> app.getString(StringIds.combination_btn_next)
        }
    }
}
