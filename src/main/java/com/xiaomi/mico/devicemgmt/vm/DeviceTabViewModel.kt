/*
 * Exposes the device repository's list, home and layout state to the device tab, and passes card
 * size, order, room and home changes to that repository and to the home cache manager. Each layout
 * change is applied locally first, then saved to the server for the current home, and is skipped
 * when no home is selected. Home-info events from EventBus feed a one-slot request flow that is
 * debounced before `layoutUpdateFlow` fires. The view model registers with EventBus in `init` and
 * unregisters in `onCleared`.
 */
package com.xiaomi.mico.devicemgmt.vm

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.repo.DeviceCardItem
import com.xiaomi.mico.device.repo.DeviceListState
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.devicemgmt.DeviceMgmtApiHelper
import com.xiaomi.mico.devicemgmt.DmStringRes
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceTabViewModel : BaseViewModel() {

    private val repository = DeviceRepository.getInstance()

    val deviceListState: StateFlow<DeviceListState> = repository.deviceListState
    val effectiveDevices = repository.effectiveDevices
    val currentHome = repository.currentHome
    val layoutAppliedVersion = repository.layoutAppliedVersion

    /**
     * This flow has no replay and no buffer, so `emit` waits until every current collector has the
     * value, and the value is lost if no collector is present.
     */
    private val layoutUpdates = MutableSharedFlow<Unit>()
    val layoutUpdateFlow: SharedFlow<Unit> = layoutUpdates.asSharedFlow()

    /**
     * Reads `currentHome` again on each access, so it reflects a home switch made earlier in the
     * same method.
     */
    private val _currentHome: Miot.Home? get() = currentHome.value

    /**
     * Normal devices come first and long-offline devices after them, and this order is the layout
     * that gets saved.
     */
    private fun allDevices(): List<DeviceCardItem> =
        deviceListState.value.normalDevices + deviceListState.value.longOfflineDevices

    // region ── Refresh ──

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        LogChannels.deviceLogger.info("DeviceTabVM event: VelvavioHomeInfoChanged")
        // `tryEmit` does not suspend on the main thread. While the single buffer slot is full, a
        // further request is dropped, and the debounce would merge it anyway.
        refreshRequests.tryEmit(Unit)
    }

    /**
     * This must stay declared above `init`, because properties and `init` run in declaration order
     * and the collector in `init` reads this field.
     */
    private val refreshRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // endregion

    // region ── Init ──

    init {
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModelScope.launch {
            // Requests at 0, 200 and 400 ms lead to one layout update at about 900 ms.
            refreshRequests.debounce(500).collect {
                layoutUpdates.emit(Unit)
            }
        }
    }

    // endregion

    // region ── Home switching ──

    fun switchHome(home: Miot.Home) {
        // Picking the home that is already current does nothing. If no home is current, the switch
        // always goes ahead.
        if (home.id == currentHome.value?.id) return

        LogChannels.deviceLogger.info("DeviceTabVM switchHome: ${currentHome.value?.id} -> ${home.id}(${home.name})")
        repository.switchHome(home)

        VelvavioCacheManager.setCurrentHome(home, MijiaEvent.Reason.HOME_ACTIVITY)
        repository.saveCurrentHomeToServer(home.id)
    }

    // endregion

    // region ── Layout mutation ──

    fun switchCardSize(selectedIds: Set<String>, isLarge: Boolean) {
        LogChannels.deviceLogger.info("DeviceTabVM switchCardSize: count=${selectedIds.size}, isLarge=$isLarge, ids=$selectedIds")
        // Local sizes change even when the server save below is skipped.
        selectedIds.forEach { repository.updateCardSize(it, isLarge) }
        val homeId = _currentHome?.id
        if (homeId == null) {
            LogChannels.deviceLogger.warn("DeviceTabVM switchCardSize: currentHome is null, skip server save")
            return
        }
        // The whole device list is saved, not only the selected cards, so the server layout holds
        // every card's size and position.
        val devices = allDevices()
        if (devices.isNotEmpty()) {
            LogChannels.deviceLogger.info("DeviceTabVM switchCardSize: saving layout to server, homeId=$homeId, deviceCount=${devices.size}")
            repository.saveDeviceLayout(homeId, devices)
        } else {
            LogChannels.deviceLogger.warn("DeviceTabVM switchCardSize: no devices in state, skip server save")
        }
    }

    fun saveDeviceOrder(orderedIds: List<String>) {
        LogChannels.deviceLogger.info("DeviceTabVM saveDeviceOrder: count=${orderedIds.size}")
        repository.saveDeviceOrder(orderedIds)
        val homeId = _currentHome?.id
        if (homeId == null) {
            LogChannels.deviceLogger.warn("DeviceTabVM saveDeviceOrder: currentHome is null, skip server save")
            return
        }
        // A home whose id is the literal `"unknown"` is kept locally only.
        if (homeId == "unknown") {
            LogChannels.deviceLogger.info("DeviceTabVM saveDeviceOrder: unknown home, skip server save")
            return
        }
        val devices = allDevices()
        val deviceMap = devices.associateBy { it.deviceId }
        // Ids that are not in the current state are dropped, and devices that are missing from
        // `orderedIds` are left out. For example, ids [b, a, x] with devices a, b, c save [b, a].
        val orderedDevices = orderedIds.mapNotNull { deviceMap[it] }
        if (orderedDevices.isNotEmpty()) {
            repository.saveDeviceLayout(homeId, orderedDevices)
        } else {
            LogChannels.deviceLogger.warn("DeviceTabVM saveDeviceOrder: no matching devices found, skip server save")
        }
    }

    // endregion

    // region ── Cross-room move ──

    fun changeDeviceRoom(devices: List<DeviceCardItem>, homeId: String, roomId: String?) {
        LogChannels.deviceLogger.info("DeviceTabVM changeDeviceRoom: count=${devices.size}, targetHomeId=$homeId, roomId=$roomId, currentHomeId=${_currentHome?.id}")
        val currentId = _currentHome?.id

        // Every device is moved in the cache, whether or not the move crosses homes.
        devices.forEach { item ->
            VelvavioCacheManager.moveDevice(item.rawMico, homeId, roomId,
                false, MijiaEvent.Reason.MICO_EDIT)
        }

        // A null current home also counts as a cross-home move.
        if (homeId != currentId) {
            LogChannels.deviceLogger.info("DeviceTabVM changeDeviceRoom: cross-home move, saving layouts")
            val movedIds = devices.map { it.deviceId }.toSet()
            val remainingDevices = allDevices().filter { it.deviceId !in movedIds }

            LogChannels.deviceLogger.info("DeviceTabVM changeDeviceRoom: remaining=${remainingDevices.size}, moved=${movedIds.size}")
            val layoutsToSave = mutableListOf<Pair<String, List<DeviceCardItem>>>().apply {
                // Only the source home's layout, minus the moved devices, is listed. When no home
                // is current, the list is empty.
                currentId?.let { add(it to remainingDevices) }
            }
            repository.saveDeviceLayoutForHomes(layoutsToSave, homeId)

            // Once the layouts are saved, the view switches to the target home. If that home
            // cannot be found, the save still stands and no switch happens.
            val homes = VelvavioCacheManager.getHomeList()
            if (homes == null) {
                LogChannels.deviceLogger.warn("DeviceTabVM changeDeviceRoom: getHomes() is null, cannot switch home")
                return
            }
            val targetHome = homes.find { it.id == homeId }
            if (targetHome == null) {
                LogChannels.deviceLogger.warn("DeviceTabVM changeDeviceRoom: target home not found in homes list, homeId=$homeId")
                return
            }
            switchHome(targetHome)
        } else {
            LogChannels.deviceLogger.info("DeviceTabVM changeDeviceRoom: same home, room change only")
        }
    }

    // endregion

    fun refresh(force: Boolean) {
        repository.refresh(force)
    }

    // region ── Rename ──

    fun renameDevice(deviceId: String, newName: String) {
        LogChannels.deviceLogger.info("DeviceTabVM renameDevice: deviceId=$deviceId, newName=$newName")
        // The rename runs in `viewModelScope`, so it is cancelled if the view model is cleared
        // before the call returns.
        viewModelScope.launch {
            val success = DeviceMgmtApiHelper.renameDevice(deviceId, newName)
            if (success) {
                EventBus.getDefault().post(MicoEvent.MicoNameChangeEvent(newName))
                ToastUtil.showToastResId(DmStringRes.dm_rename_success)
                // On success, the device list is reloaded so the card shows the new name.
                repository.refresh()
            } else {
                ToastUtil.showToastResId(DmStringRes.dm_rename_failed)
            }
        }
    }

    fun getHomes(): List<Miot.Home> {
        val homes = repository.getAllHomes()
        LogChannels.deviceLogger.info("DeviceTabVM getHomes: count=${homes.size}")
        return homes
    }

    // endregion

    override fun onCleared() {
        super.onCleared()
        // This matches the registration in `init`, so a cleared view model gets no further
        // home-info events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
