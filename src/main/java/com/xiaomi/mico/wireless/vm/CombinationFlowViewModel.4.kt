package com.xiaomi.mico.wireless.vm

import app.devicecheck.CombinationFlowUiState
import app.devicecheck.CreateState
import app.devicecheck.DialogEvent
import app.diagnostics.LogChannels
import model.DeviceItem
import app.res.StringIds
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.wireless.manager.DeviceUtils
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CombinationFlowViewModel : ViewModel() {

    private val _state = MutableStateFlow(CombinationFlowUiState())
    val observeState: StateFlow<CombinationFlowUiState> = _state.asStateFlow()

    /**
     * With no replay and a 64-slot buffer that drops the oldest entry, emitting never suspends,
     * but events sent while nobody collects are lost.
     */
    private val _events = MutableSharedFlow<DialogEvent>(replay = 0, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val observeEvents: SharedFlow<DialogEvent> = _events.asSharedFlow()

    private var lastScanTime = 0L

    /** 刷新扩展设备列表 */
    private fun refreshExtensionDevices() {
        viewModelScope.launch {
            try {
                // The master ID of the group being edited takes priority; the selected master
                // device is used only when there is no original group.
                val masterDeviceId = _state.value.originalGroupInfo?.masterDeviceID
                    ?: _state.value.masterDevice?.mico?.deviceID
                if (masterDeviceId == null) {
                    LogChannels.wirelessLogger.w("refreshExtensionDevices: masterDeviceId is null")
                    // Every early exit calls applyChanges instead of publishing a scanned list.
                    applyChanges(); return@launch
                }
                val onlineMico = MicoFactory.getMicoManager().getMicoFromAllList(masterDeviceId)
                if (onlineMico == null || !onlineMico.isOnline) {
                    LogChannels.wirelessLogger.i("refreshExtensionDevices: master offline, fallback to local")
                    applyChanges(); return@launch
                }

                setProgressMessage(AppContext.requireApplication().getString(StringIds.combination_scan_extension_tips))
                val micoManager = MicoFactory.getMicoManager()
                val backends = micoManager.getDongleList() ?: listOf<Admin.Mico>()
                val onlineDongles = backends.filter { it.isOnline }
                // The master is appended after the online dongles, so distinctBy keeps the
                // dongle-list entry when both share a deviceID.
                val allDongles = onlineDongles + onlineMico
                val uniqueDongles = allDongles.distinctBy { it.deviceID }

                processDongles(uniqueDongles)
                delay(1000)

                if (!checkMasterOnline(masterDeviceId)) {
                    resetScanState(); LogChannels.wirelessLogger.w("refreshExtensionDevices: scan start failed, fallback to local"); applyChanges(); return@launch
                }
                delay(500)
                val result = queryDeviceStatus(masterDeviceId, 10)
                // The scan state is reset on every path once the query returns, and also in the
                // catch block.
                resetScanState()
                if (result == null) {
                    LogChannels.wirelessLogger.w("refreshExtensionDevices: scan timeout, fallback to local")
                    applyChanges(); return@launch
                }

                val scannedDevices = mutableListOf<DeviceItem>()
                val scannedDeviceIds = mutableSetOf<String>()

                // Scan results are matched to known devices by serial suffix; results with no
                // match or an unsupported device are dropped.
                for (device in result.devices) {
                    val mico = DeviceUtils.findMicoBySerialSuffix(device.info)
                    if (mico != null && MicoDeviceUtils.isSupported(mico)) {
                        val item = DeviceItem()
                        item.mico = mico; item.device = device; item.rssi = device.rssi
                        scannedDevices.add(item)
                        scannedDeviceIds.add(mico.deviceID)
                    }
                }

                val allMicos = MicoFactory.getMicoManager().getAllMicoList()?.filter { MicoDeviceUtils.isSupported(it) } ?: emptyList()
                // Supported devices the scan did not find are still listed, with a null device,
                // after the scanned ones.
                for (mico in allMicos) {
                    if (!scannedDeviceIds.contains(mico.deviceID)) {
                        val item = DeviceItem(); item.mico = mico; item.device = null; scannedDevices.add(item)
                    }
                }

                val selectedIds = _state.value.extensionDevices.map { it.mico?.deviceID }
                val currentGroupId = _state.value.originalGroupInfo?.groupId

                // Devices already chosen, or in a group other than the one being edited, are
                // excluded; ungrouped devices and members of the current group remain.
                val extensionDevices = scannedDevices.filter { item ->
                    if (selectedIds.contains(item.mico?.deviceID)) return@filter false
                    val memberGroupInfo = DeviceUtils.findGroupByDeviceId(item.mico?.deviceID)
                    if (memberGroupInfo != null && memberGroupInfo.groupId != currentGroupId) return@filter false
                    true
                }

                _state.update { it.copy(availableExtensionDevices = extensionDevices) }
                LogChannels.wirelessLogger.d("refreshExtensionDevices: scanned ${scannedDevices.size} dongles, ${extensionDevices.size} available")
                postEvent(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_devices_refreshed)))
            } catch (e: Exception) {
                resetScanState()
                LogChannels.wirelessLogger.e("refreshExtensionDevices error", e)
                postEvent(DialogEvent.ShowToast(AppContext.requireApplication().getString(StringIds.combination_refresh_failed)))
            }
        }
    }

    private fun isEditAllowed(index: Int): Boolean {
        val currentState = _state.value
        // Indexes 0 and 6 are never editable, whatever the mode.
        if (index == 0 || index == 6) return false
        val createAllowed = currentState.createState == CreateState.Ready
        if (!createAllowed) return false
        if (currentState.isDongleOnlyMode) return false
        // In edit mode the edit type decides; for example, UPGRADE_SURROUND allows only indexes 4
        // and 5, since 6 is rejected above.
        if (currentState.isEditMode) return when (currentState.editType) {
            EditType.UPGRADE_SURROUND -> index > 3
            EditType.EXTENSION -> false
            EditType.CHANGE_MASTER -> index == 5
            EditType.CHANNEL -> index == 4 || index == 5
            else -> false
        }
        // Outside edit mode, every index other than 0 and 6 is allowed.
        return index > 0
    }

    /**
     * This applies the same filter as the scan path, but no item carries a device or RSSI.
     */
    private fun refreshExtensionDevicesFromLocal() {
        val allMicos = MicoFactory.getMicoManager().getAllMicoList()?.filter { MicoDeviceUtils.isSupported(it) } ?: emptyList()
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
     * Each index is a single power of two mapped to its slot, so Surround 32 gives 2; any other
     * value gives -1.
     */
    private fun getPosition(index: Int, mode: CombinationMode): Int = when (mode) {
        CombinationMode.Stereo -> when (index) { 2 -> 0; 4 -> 1; else -> -1 }
        CombinationMode.Surround -> when (index) { 8 -> 0; 16 -> 1; 32 -> 2; 64 -> 3; else -> -1 }
    }
}
