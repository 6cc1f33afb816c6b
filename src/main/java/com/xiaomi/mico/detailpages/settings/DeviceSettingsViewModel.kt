/*
 * Holds what a device settings screen shows as StateFlows, seeded by initialize from a Mico
 * object; the load and edit methods read the deviceId and mico it stores, so it must be called
 * first. Bluetooth, mesh and location data are fetched asynchronously and written to their flows
 * only on success, while failures are just logged. Home and room lists come from
 * VelvavioCacheManager's cached home list with "unknown" ids removed, and applyHomeRoomData picks
 * the home and room whose dids contain the device's miotDID. The home and room index flows decide
 * which room list is exposed: choosing a room asks the cache manager to move the device, and
 * creating a room targets the currently selected home. refreshFlow emits after home data is
 * reapplied so the screen can redraw.
 */
package com.xiaomi.mico.detailpages.settings

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Admin.Mico
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.Miot.Home
import com.xiaomi.mico.api.model.Miot.Room
import com.xiaomi.mico.api.model.event.DeviceDetailNameUpdated
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.device.DeviceHelper
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import app.diagnostics.LogChannels

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.res2.StringResources
import app.resid.StringIds

/**
 * 设备详情设置ViewModel
 */
class DeviceSettingsViewModel : BaseViewModel() {

    // ── 设备标识 ──────────────────────────────────────────────

    private var deviceId: String = ""
    /**
     * Stays null until initialize sets it; loadDeviceInfo, loadDeviceLocation, loadHomeRoomData,
     * onHomeDataLoaded and selectRoom log and return early while it is null.
     */
    private var mico: Mico? = null
    /**
     * When true and the device is not the main device, the name shown is mainName and renameDevice
     * sends the group flag.
     */
    private var isInGroup: Boolean = false

    /**
     * Written from a coroutine launched in loadBluetoothStatus; the volatile marker makes that
     * write visible to reads on other threads.
     */
    @Volatile
    private var meshEnabled: Boolean = false

    // ── 设备信息状态 ──────────────────────────────────────────

    private val _nameFlow = MutableStateFlow("")
    /**
     * renameDevice also compares against this value to skip renames that change nothing.
     */
    val nameFlow: StateFlow<String> = _nameFlow.asStateFlow()

    private val _romVersionFlow = MutableStateFlow("")
    val romVersionFlow: StateFlow<String> = _romVersionFlow.asStateFlow()

    private val _onlineFlow = MutableStateFlow(false)
    private val onlineFlow: StateFlow<Boolean> = _onlineFlow.asStateFlow()

    private val _serialNumberFlow = MutableStateFlow("")
    val serialNumberFlow: StateFlow<String> = _serialNumberFlow.asStateFlow()

    private val _macFlow = MutableStateFlow("")
    val macFlow: StateFlow<String> = _macFlow.asStateFlow()

    private val _ssidFlow = MutableStateFlow("")
    val ssidFlow: StateFlow<String> = _ssidFlow.asStateFlow()

    private val _bluetoothEnabledFlow = MutableStateFlow(false)
    val bluetoothEnabledFlow: StateFlow<Boolean> = _bluetoothEnabledFlow.asStateFlow()

    private val _addressFlow = MutableStateFlow("")
    val addressFlow: StateFlow<String> = _addressFlow.asStateFlow()

    // ── 米家家庭/房间数据 ────────────────────────────────────

    private val _homesFlow = MutableStateFlow<List<Home>>(emptyList())
    val homesFlow: StateFlow<List<Home>> = _homesFlow.asStateFlow()

    /**
     * Starts at 0, so before any home data arrives the first home is treated as selected.
     */
    private val _homeIndexFlow = MutableStateFlow(0)
    val homeIndexFlow: StateFlow<Int> = _homeIndexFlow.asStateFlow()

    /**
     * A value of -1 means no room is selected; it stays -1 when the device is found in no room,
     * and after each home switch.
     */
    private val _roomIndexFlow = MutableStateFlow(-1)
    val roomIndexFlow: StateFlow<Int> = _roomIndexFlow.asStateFlow()

    private val _roomsFlow = MutableStateFlow<List<Room>>(emptyList())
    val roomsFlow: StateFlow<List<Room>> = _roomsFlow.asStateFlow()

    // ── 事件通知 ──────────────────────────────────────────

    private val _refreshEvent = MutableSharedFlow<Unit>()
    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects is dropped
     * rather than delivered later.
     */
    val refreshFlow: SharedFlow<Unit> = _refreshEvent.asSharedFlow()

    // ── 初始化与加载 ──────────────────────────────────────────

    /** 加载设备基本信息到StateFlow。 */
    private fun loadDeviceInfo() {
        // Returning here leaves every info flow at its previous value, which is empty or false
        // before the first successful load.
        val device = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: loadDeviceInfo, mico is null")
            return
        }

        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: loadDeviceInfo online=${device.isOnline}")

        // Group members that are not the main device show the main device's name instead of their
        // own display name.
        val name = if (isInGroup && !MicoDeviceUtils.isMainDevice(device)) {
            device.mainName ?: ""
        } else {
            device.displayName ?: ""
        }
        _nameFlow.value = name
        _romVersionFlow.value = device.romVersion ?: ""
        _onlineFlow.value = device.isOnline
        _serialNumberFlow.value = device.serialNumber ?: ""
        _macFlow.value = device.mac ?: ""
        _ssidFlow.value = device.ssid ?: ""
    }

    /** 根据指定房屋索引更新房间列表。 */
    private fun selectRoomsForHome(homeIndex: Int) {
        // getOrNull makes an out-of-range index, including -1, give an empty room list instead of
        // throwing.
        val home = _homesFlow.value.getOrNull(homeIndex)
        _roomsFlow.value = home?.roomlist ?: emptyList()
    }

    /** 将米家家庭和房间数据应用到StateFlow。 */
    private fun applyHomeRoomData(homes: List<Home>, device: Mico) {
        _homesFlow.value = homes
        val miotDID = device.miotDID ?: ""
        var foundHomeIndex = 0
        var foundRoomIndex = -1

        // Homes with a null roomlist are skipped by continue. The inner break leaves only the room
        // loop, so the check after it stops the home loop. Example: homes [A(r0, r1), B(r0)] with
        // the device in B.r0 give homeIdx 1 and roomIdx 0. If the device is not found, the result
        // is homeIdx 0, roomIdx -1 and the rooms of the first home.
        for ((hi, home) in homes.withIndex()) {
            for ((ri, room) in (home.roomlist ?: continue).withIndex()) {
                if (room.dids?.contains(miotDID) == true) {
                    foundHomeIndex = hi
                    foundRoomIndex = ri
                    break
                }
            }
            if (foundRoomIndex != -1) break
        }

        _homeIndexFlow.value = foundHomeIndex
        _roomIndexFlow.value = foundRoomIndex
        selectRoomsForHome(foundHomeIndex)
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettings applyHomeRoomData: homes=${homes.size}, homeIdx=$foundHomeIndex, roomIdx=$foundRoomIndex, rooms=${_roomsFlow.value.size}")
    }

    /** 初始化ViewModel的设备信息。 */
    fun initialize(deviceId: String, mico: Mico?, isInGroup: Boolean) {
        // Only the last six characters of the device id are logged.
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: init, deviceId=${deviceId.takeLast(6)}, isInGroup=$isInGroup")
        this.deviceId = deviceId
        this.mico = mico
        this.isInGroup = isInGroup
        loadDeviceInfo()
    }

    /** 加载蓝牙开关状态和 Mesh 状态。 */
    fun loadBluetoothStatus() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: loadBluetoothStatus start")
        // Bluetooth and mesh are two independent coroutines that may finish in either order; on
        // error the bluetooth flow keeps its old value.
        viewModelScope.launch {
            val result = DetailApiHelper.getBluetoothStatus(deviceId)
            if (result is ApiResult.Success) {
                LogChannels.deviceLogger.info("[DetailPages] DeviceSettings loadBluetoothStatus success: enabled=${result.data.isEnabled}")
                _bluetoothEnabledFlow.value = result.data.isEnabled
            }
            if (result is ApiResult.Error) {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettings loadBluetoothStatus failed: ${result.message}")
            }
        }

        val device = mico
        // Mesh status is requested only for devices with the mesh conflict check capability.
        if (device != null && device.hasCapability(MicoCapability.MESH_CONFLICT_CHECK)) {
            viewModelScope.launch {
                val result = DetailApiHelper.getMeshStatus(deviceId)
                if (result is ApiResult.Success) {
                    meshEnabled = result.data.isEnabled()
                    LogChannels.deviceLogger.info("[DetailPages] DeviceSettings loadMeshStatus success: enabled=${result.data.isEnabled()}")
                }
                if (result is ApiResult.Error) {
                    // The error message is cut to 160 characters to keep the log line bounded.
                    LogChannels.deviceLogger.error("[DetailPages] DeviceSettings loadMeshStatus failed code=${result.code} message=${result.message.take(160)}")
                }
            }
        }
    }

    /** 加载设备位置信息并更新地址状态。 */
    fun loadDeviceLocation() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: loadDeviceLocation start")
        val device = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: loadDeviceLocation, mico is null")
            return
        }
        // Callback style request; onSuccess is the only place the address flow is written from the
        // network.
        DeviceHelper.getMicoLocation(deviceId, device.hardwareType?.getAIClientId() ?: "", object : ApiRequest.Listener<MicoLocation> {
            override fun onSuccess(location: MicoLocation?) {
                val position = location?.position
                if (position != null) {
                    // Blank parts are dropped before joining, so city "CityA", district "" and
                    // name "Park" give "CityA·Park".
                    val addr = listOf(position.city, position.district, position.name).filter { !it.isBlank() }.joinToString("·")
                    _addressFlow.value = addr
                } else {
                    LogChannels.deviceLogger.error("[DetailPages] DeviceSettings loadDeviceLocation failed reason=emptyPosition")
                }
            }

            override fun onFailure(error: ApiError?) {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettings loadDeviceLocation failed: ${error?.message}")
            }
        })
    }

    /** 从MijiaCacheManager加载家庭/房间数据并应用到StateFlow。 */
    fun loadHomeRoomData() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: loadHomeRoomData")
        val device = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: loadHomeRoomData, mico is null")
            return
        }
        // Entries with id "unknown" are excluded; if nothing remains, the home and room flows keep
        // their previous data.
        val homeList = (VelvavioCacheManager.getHomeList() ?: emptyList())
            .filter { it.id != "unknown" }
        if (homeList.isNotEmpty()) {
            applyHomeRoomData(homeList, device)
        }
    }

    /** 家庭数据加载完成后应用数据并发送刷新事件。 */
    fun onHomeDataLoaded() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: onHomeDataLoaded")
        val device = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: onHomeDataLoaded, mico is null")
            return
        }
        val homeList = (VelvavioCacheManager.getHomeList() ?: emptyList())
            .filter { it.id != "unknown" }
        if (homeList.isNotEmpty()) {
            applyHomeRoomData(homeList, device)
            viewModelScope.launch { _refreshEvent.emit(Unit) }
        }
    }

    /**
     * 新建房间成功后直接应用数据，无需重新加载。
     */
    fun refreshHomeRoomData(newRoomName: String?) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: refreshHomeRoomData hasNewRoom=${!newRoomName.isNullOrBlank()}")
        // Unlike applyHomeRoomData, this does not search for the device again: it keeps the
        // current home and room indexes and only replaces the lists. If the new list no longer has
        // the current home index, the room list becomes empty. newRoomName is used only in the log
        // line.
        val homeList = (VelvavioCacheManager.getHomeList() ?: emptyList())
            .filter { it.id != "unknown" }
        _homesFlow.value = homeList
        selectRoomsForHome(_homeIndexFlow.value)
        viewModelScope.launch { _refreshEvent.emit(Unit) }
    }

    // ── 更新设备属性 ──────────────────────────────────────────

    fun renameDevice(newName: String) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: renameDevice nameLength=${newName.length}")
        // A blank name, or one equal to the current name, makes no request.
        if (newName.isBlank() || newName == _nameFlow.value) {
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: renameDevice skipped, blank or same name")
            return
        }
        viewModelScope.launch {
            // The progress dialog wraps the suspending rename call and is dismissed before either
            // outcome is handled.
            showProgressDialog()
            val isGroupMic = isInGroup && !MicoDeviceUtils.isMainDevice(mico)

            val success = DetailApiHelper.renameDevice(deviceId, newName, isGroupMic)
            dismissProgressDialog()
            if (success) {
                LogChannels.deviceLogger.info("[DetailPages] DeviceSettings renameDevice success: deviceId=${deviceId.takeLast(6)} nameLength=${newName.length}")
                // The local name changes only after the server reports success; the EventBus post
                // tells other subscribers about the new name for this deviceId.
                _nameFlow.value = newName
                org.greenrobot.eventbus.EventBus.getDefault().post(DeviceDetailNameUpdated(deviceId, newName))
                showToast(StringResources.setting_rename_success)
            } else {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettings renameDevice failed: deviceId=${deviceId.takeLast(6)}")
                showToast(StringIds.device_settings_rename_failed)
            }
        }
    }

    fun selectHome(index: Int) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: selectHome, index=$index, current=${_homeIndexFlow.value}")
        // The same-index check runs before the bounds check, so reselecting the current home
        // returns quietly even if the list is empty.
        if (index == _homeIndexFlow.value) {
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: selectHome, same index, skipped")
            return
        }
        if (index < 0 || index >= _homesFlow.value.size) {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: selectHome, index out of bounds, size=${_homesFlow.value.size}")
            return
        }
        _homeIndexFlow.value = index
        // The old room index belongs to the previous home, so it is reset. This changes only local
        // state and sends no request.
        _roomIndexFlow.value = -1
        selectRoomsForHome(index)
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettings selectHome: index=$index, homeId=${(_homesFlow.value[index].id ?: "").takeLast(6)}")
    }

    fun selectRoom(index: Int) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: selectRoom, index=$index, current=${_roomIndexFlow.value}")
        val device = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: selectRoom, mico is null")
            return
        }
        val rooms = _roomsFlow.value
        // Here the bounds check runs before the same-index check, because the index is used to
        // read rooms below.
        if (index < 0 || index >= rooms.size) {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: selectRoom, index out of bounds, size=${rooms.size}")
            return
        }
        if (index == _roomIndexFlow.value) {
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsViewModel: selectRoom, same index, skipped")
            return
        }
        _roomIndexFlow.value = index

        val home = _homesFlow.value.getOrNull(_homeIndexFlow.value) ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: selectRoom failed reason=invalidHomeIndex index=${_homeIndexFlow.value} size=${_homesFlow.value.size}")
            return
        }
        val selectedRoom = rooms[index]
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettings selectRoom: homeId=${(home.id ?: "").takeLast(6)}, roomId=${(selectedRoom.id ?: "").takeLast(6)}")
        // The room index flow has already been updated before this call, and this method does not
        // wait for or handle the move's result.
        VelvavioCacheManager.moveDevice(device, home.id, selectedRoom.id, false, MijiaEvent.Reason.HOME_ACTIVITY)
    }

    /**
     * Overwrites the address directly without any request, for example with a value the screen
     * obtained elsewhere.
     */
    fun updateAddress(address: String) {
        _addressFlow.value = address
    }

    // ── 创建房间接口 ──────────────────────────────────────────

    fun createRoom(name: String) {
        if (name.isBlank()) {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: createRoom, name is blank")
            return
        }

        // The room is created in the currently selected home; with no valid home index nothing is
        // sent.
        val home = _homesFlow.value.getOrNull(_homeIndexFlow.value) ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsViewModel: createRoom, home not found at index=${_homeIndexFlow.value}")
            return
        }
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettings createRoom: nameLength=${name.length}, homeId=${(home.id ?: "").takeLast(6)}")
        // Only the name, the home id, an empty array and the reason are passed, and this method
        // does not handle the result.
        VelvavioCacheManager.createRoom(name, home.id, emptyArray(), MijiaEvent.Reason.MICO_EDIT)
    }

}
