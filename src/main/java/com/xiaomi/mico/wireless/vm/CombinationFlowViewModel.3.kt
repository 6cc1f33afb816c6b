package com.xiaomi.mico.wireless.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devicecheck.CheckResult2
import app.devicecheck.CombinationFlowUiState
import devices.DeviceItem
import app.devicecheck.DialogEvent
import app.devicecheck.PositionDevice
import app.diagnostics.LogChannels
import app.res.StringIds
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.velvavio.VelvavioCacheManager
import com.xiaomi.mico.wireless.mvi.CombinationMode
import com.xiaomi.mico.wireless.mvi.EditType
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CombinationFlowViewModel : ViewModel() {

    private val uiState = MutableStateFlow(CombinationFlowUiState())
    val state: StateFlow<CombinationFlowUiState> = uiState.asStateFlow()

    /**
     * Emitting never suspends: with 64 events pending, the oldest is dropped. There is no replay,
     * so events sent while nobody collects are lost.
     */
    private val eventChannel = MutableSharedFlow<DialogEvent>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val eventFlow = eventChannel.asSharedFlow()

    private val cache: Map<String, Any> = emptyMap()
    private var lastScanTime = 0L
    private val startTime = System.currentTimeMillis()

    // Reloads the device list, updates the original group info of the master device and posts a RefreshGroup event
    private fun refreshDeviceListAndNotify() {
        // Without a master device there is no group to refresh, so no RefreshGroup event is
        // posted.
        val masterId = uiState.value.masterDevice?.mico?.deviceID ?: return
        LogChannels.wirelessLogger.info("refreshDeviceListAndNotify: masterId=$masterId")
        val micoManager = MicoFactory.getMicoManager()
        micoManager.getMicoList(object : IncompleteApiListener {
            override fun onFailure(e: ApiError?) {
                LogChannels.wirelessLogger.warn("getMicoList failed: ${e?.message}, posting RefreshGroup anyway")
                // RefreshGroup is posted even on failure, so listeners still refresh with whatever
                // data they already hold.
                EventBus.getDefault().post(MicoEvent.RefreshGroup(masterId))
            }
            override fun onSuccess() {
                LogChannels.wirelessLogger.info("getMicoList success, posting RefreshGroup event")
                // Lookup or state errors are caught so the RefreshGroup post below always runs
                // after a successful list fetch.
                try {
                    val groupInfos = MicoFactory.getMicoManager().groupInfos
                    val updated = groupInfos?.find { it.masterDeviceID == masterId }
                    if (updated != null) {
                        LogChannels.wirelessLogger.info("refreshDeviceListAndNotify: updating originalGroupInfo, groupId=${updated.groupId}, groupName=${updated.groupName}")
                        uiState.update { it.copy(originalGroupInfo = updated, groupId = updated.groupId) }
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
        val devices = mutableListOf<PositionDevice>()
        // A null or non-numeric soundChannel counts as 0, so such entries are not counted here.
        val nonDongleCount = groupInfo.wirelessDeviceList?.count { info ->
            info.soundChannel?.toIntOrNull() ?: 0 != 0
        } ?: 0
        // Exactly 4 counted entries gives Surround; any other count, including 0 or 5, gives
        // Stereo.
        val mode = if (nonDongleCount == 4) CombinationMode.Surround else CombinationMode.Stereo
        LogChannels.wirelessLogger.info("buildDevicesFromGroup: nonDongleCount=$nonDongleCount, mode=$mode")
        groupInfo.wirelessDeviceList?.forEach { wireless ->
            val speakerMask = wireless.soundChannel?.toIntOrNull() ?: 0
            // Entries with mask 0, and ids unknown to the manager, are skipped, so the result can
            // be shorter than nonDongleCount.
            if (speakerMask != 0) {
                val mico = MicoFactory.getMicoManager().getMicoFromAllList(wireless.deviceId)
                if (mico != null) {
                    val deviceItem = DeviceItem().apply {
                        this.mico = mico
                        this.speakerMask = speakerMask
                    }
                    val position = getSpeakerMask(speakerMask, mode)
                    val label = getPositionLabel(position, mode)
                    devices.add(PositionDevice(position, deviceItem, label))
                }
            }
        }
        // Sorted by position so the order does not depend on the server's list order.
        return devices.sortedBy { it.position }
    }

    private fun refreshDevices() {
        viewModelScope.launch {
            try {
                // With no room selected, nothing is refreshed and no toast is shown.
                val roomId = state.value.selectedRoomId ?: run {
                    return@launch
                }
                
                val allDevices = listDevices()
                val cache2 = VelvavioCacheManager.C()
                val roomDevices = allDevices.filter { device ->
                    val deviceId = device.mico?.deviceID
                    // Devices with no cached location never match a room and are left out.
                    val location = cache2[deviceId]
                    location?.room?.id == roomId
                }
                // Exclude devices already added to the combination
                val addedDeviceIds = state.value.devicesInCombination.map { it.device.mico?.deviceID }
                val filteredDevices = roomDevices.filter { device ->
                    device.mico?.deviceID !in addedDeviceIds
                }
                val availableDevices = filterAvailableDevices(filteredDevices)
                
                uiState.update {
                    it.copy(availableDevices = availableDevices)
                }
                    
                sendEvent(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_devices_refreshed)))
            } catch (e: Exception) {
                LogChannels.wirelessLogger.error("refreshDevices error", e)
                sendEvent(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_refresh_failed)))
            }
        }
    }

    private fun hasStateChanged(stateId: Int, data: CombinationFlowUiState): Boolean {
        return when (stateId) {
            0 -> true
            1 -> true
            2 -> {
                // The check has stopped once its result is anything other than Pending.
                val isStopped = data.checkState !is CheckResult2.Pending
                isStopped
            }
            3 -> {
                val isComplete = isModeComplete(data)
                isComplete
            }
            4 -> {
                // When changing the master, the step is only done once a different, non-null
                // master is chosen.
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

}
