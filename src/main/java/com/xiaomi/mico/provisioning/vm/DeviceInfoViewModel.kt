/*
 * Supports the post-provisioning screen where newly bound devices get an editable name, a home, a
 * room and a location. Device rows come from ProvisioningManager's success list. Home and room
 * data are read from VelvavioCacheManager after loadHomeDataForDevice refreshes it for the first
 * bound device, and the UI reads all of it through the StateFlow and SharedFlow getters. Selection
 * lives in private vars (homeId, roomId, homeSelectIndex, roomSelectIndex) that the flows mirror,
 * so loadRooms depends on homeId having been set by loadCurrentHome, syncHomeState or
 * onHomeSelected. submitDeviceInfo works on whatever loadDevices placed in deviceItemsState: it
 * renames each device, assigns the chosen room and, for one device, polls until the cache reports
 * that room.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.UbusBuilder
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.BaseResponse
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.model.ThirdPartyResponse.TrafficAddress
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.getOrNull
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.service.LbsSuspendService
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.provisioning.model.DeviceNameItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import app.diagnostics.LogChannels.provisioning as logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.coroutines.resume

/**
 * DeviceInfo View Model
 * Handles device naming, room assignment, and position selection
 */
class DeviceInfoViewModel : BaseViewModel() {

    /**
     * Row shown in the room picker; loadRooms only builds it from rooms whose id is non-null, so
     * id is null only if constructed elsewhere.
     */
    data class RoomItem(
        val id: String?,
        val name: String
    )

    /**
     * Rows being named; each index here is the position that updateDeviceName expects.
     */
    private val deviceItemsState = MutableStateFlow<List<DeviceNameItem>>(emptyList())
    private val deviceItemsFlow = deviceItemsState.asStateFlow()

    /**
     * Full cached home list, including any entry whose id is "unknown"; every index-based lookup
     * first filters that entry out.
     */
    private val homeListState = MutableStateFlow<List<Miot.Home>>(emptyList())
    private val homeNameState = MutableStateFlow("")
    private val homeNameFlow = homeNameState.asStateFlow()

    private val roomListState = MutableStateFlow<List<RoomItem>>(emptyList())
    private val roomListFlow = roomListState.asStateFlow()

    /**
     * Replay 1, seeded with -1, so the combine behind nextButtonEnabledFlow has a value from the
     * start and the button reads disabled until a room index of 0 or more is emitted.
     */
    private val roomSelectEvents = MutableSharedFlow<Int>(replay = 1).apply { tryEmit(-1) }
    private val roomSelectFlow = roomSelectEvents.asSharedFlow()

    /**
     * Synchronous mirror of the last index emitted on roomSelectEvents, returned by
     * getRoomSelectIndex; -1 means no room chosen.
     */
    @Volatile
    private var roomSelectIndex: Int = -1

    /**
     * True only after checkHomeRoomAvailable finds a bound device and a cached current home whose
     * id is not "unknown"; it also gates the next button.
     */
    private val homeAvailableState = MutableStateFlow(false)
    private val homeAvailableFlow = homeAvailableState.asStateFlow()

    // nextBtn 实际可用状态：roomList 非空 AND roomSelectIndex 已选中 AND homeAvailable
    private val nextButtonEnabledFlow: StateFlow<Boolean> = combine(
        roomListState,
        roomSelectEvents,
        homeAvailableState
    ) { roomList, selectIndex, homeAvailable ->
        roomList.isNotEmpty() && selectIndex >= 0 && homeAvailable
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Display text for the device location; it is left unchanged when a new address joins to blank
     * text.
     */
    internal val micoAddressState = MutableStateFlow("")
    private val micoAddressFlow = micoAddressState.asStateFlow()

    /**
     * No replay: a pair of home names and the preselected index reaches only collectors active at
     * emit time, and is dropped if none are.
     */
    private val homeSelectorEvents = MutableSharedFlow<Pair<List<String>, Int>>()
    private val homeSelectorFlow = homeSelectorEvents.asSharedFlow()

    /**
     * Forwards INIT-reason home changes from EventBus to the UI; like the selector events, it is
     * lost if nobody is collecting.
     */
    private val homeInfoChangedEvents = MutableSharedFlow<Unit>()
    private val homeInfoChangedFlow = homeInfoChangedEvents.asSharedFlow()

    /**
     * Working selection; launchSubmit reads homeId and roomId when a submit starts, and loadRooms
     * reads homeId to pick whose rooms to show.
     */
    private var selectedHome: Miot.Home? = null
    private var selectedRoom: Miot.Room? = null
    private var homeId: String? = null
    private var roomId: String? = null
    private var homeSelectIndex = 0
    var trafficAddress: TrafficAddress? = null
        internal set
    /**
     * Set only during a single-device submit, so onHomeInfoChanged can ignore INIT events while
     * room verification is running.
     */
    private var submitting = false

    /**
     * Paired with the unregister in onCleared; without it, the EventBus would keep a reference to
     * this view model after it is cleared.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun isRoomListEmpty(): Boolean = roomListState.value.isEmpty()

    /**
     * Public methods
     */
    /**
     * 在当前家中创建房间。
     */
    fun createRoom(name: String) {
        logger.info("createRoom: name=$name")
        // Without a selected home with an id, the request is dropped after logging; nothing is
        // reported to the UI.
        val h = selectedHome ?: run {
            logger.error("createRoom: homeId is null")
            return
        }
        val homeId = h.id ?: run {
            logger.error("createRoom: homeId is null")
            return
        }
        // 找到已绑定的音箱，用于创建时绑定
        val boundMico = findBindDeviceMico()
        // The new room is created with the first bound device's DID when one is known, and with no
        // devices otherwise.
        val dids = boundMico?.miotDID?.let { arrayOf(it) } ?: emptyArray<String>()
        VelvavioCacheManager.createRoom(name, homeId, dids, MijiaEvent.Reason.INIT)
    }

    /**
     * Positions outside the list are ignored. A new list is assigned so the StateFlow sees a
     * changed value; setting the same name produces an equal list and no emission.
     */
    fun updateDeviceName(position: Int, newName: String) {
        logger.info("updateDeviceName: position=$position, newName=$newName")
        val currentList = deviceItemsState.value.toMutableList()
        if (position >= 0 && position < currentList.size) {
            currentList[position] = currentList[position].copy(editName = newName)
            deviceItemsState.value = currentList
        }
    }

    /**
     * Single-device screens always edit row 0; this does nothing while the list is empty.
     */
    fun updateSingleDeviceName(newName: String) {
        logger.info("updateSingleDeviceName: newName=$newName")
        updateDeviceName(0, newName)
    }

    /**
     * Order matters: home data is refreshed on IO first, then the current home is read from the
     * refreshed cache, availability is checked, and rooms are loaded only when a usable home
     * exists. Without a bound device the refresh is skipped but the cache is still read.
     */
    fun initHomeAndRoom(context: Context) {
        logger.info("initHomeAndRoom start")
        viewModelScope.launch {
            showProgressDialog(false)
            withContext(Dispatchers.IO) {
                val mico = findBindDeviceMico()
                if (mico != null) {
                    loadHomeDataForDevice(context, mico.deviceID)
                }
            }
            dismissProgressDialog()
            logger.info("initHomeAndRoom: loadHomeData done, loading homes and rooms")
            loadCurrentHome()
            checkHomeRoomAvailable()
            if (homeAvailableState.value) {
                loadRooms()
            }
        }
    }

    /**
     * Tries the server-stored location first and falls back to BaiduLocationLoader only when
     * loadLocationFromServer returns false.
     */
    fun loadDeviceLocation(context: Context) {
        logger.info("loadDeviceLocation start")
        viewModelScope.launch {
            if (loadLocationFromServer()) {
                return@launch
            }
            loadLocationFromBaidu(context)
        }
    }

    fun loadDevices() {
        // Devices already marked isHandled are left out, so they get no row and are not renamed on
        // submit.
        val deviceInfos = ProvisioningManager.getSuccessDevices().filter { !it.isHandled }
        logger.info("loadDevices: bindDevices size=${deviceInfos.size}")
        // Names assigned earlier in this fold are passed as existingNames, so two new devices of
        // the same model get distinct names. For example, with no existing device starting with X,
        // the first becomes "X" (index 0) and the second sees "X" (index 1) and becomes "X-2".
        val dedupedList = deviceInfos.fold(mutableListOf<DeviceNameItem>()) { acc, deviceInfo ->
            // 优先使用硬件型号的默认别名
            val modelKey = (deviceInfo.hardware?.defaultAlias ?: deviceInfo.productName)!!
            // The `!!` above throws when both defaultAlias and productName are null. The device's
            // own id is excluded so its current server-side name is not counted as a clash.
            val dedupedName = deduplicateDeviceName(
                modelKey,
                deviceInfo.deviceId,
                acc.map { it.editName }
            )
            logger.info("loadDevices: deviceId=${deviceInfo.deviceId}, defaultAlias=$modelKey, dedupName=$dedupedName")
            acc += DeviceNameItem(deviceInfo, dedupedName)
            acc
        }
        deviceItemsState.value = dedupedList
    }

    /**
     * The address is stored and uploaded even when its joined text is blank; only the displayed
     * text is kept from the previous value in that case.
     */
    fun setMicoAddress(address: TrafficAddress) {
        logger.info("setMicoAddress: city=${address.city}, district=${address.district}, name=${address.name}")
        trafficAddress = address

        val addressText = joinAddress(
            address.city ?: "",
            address.district ?: "",
            address.name ?: ""
        )
        if (addressText.isNotBlank()) {
            micoAddressState.value = addressText
        }

        // Runs on IO; uploadMicoLocation shows and dismisses the progress dialog itself.
        viewModelScope.launch(Dispatchers.IO) {
            uploadMicoLocation(address)
        }
    }

    /**
     * Show home selector dialog
     */
    fun showHomeSelector() {
        viewModelScope.launch {
            // Uses the same "unknown" filter as onHomeSelected, so the index the dialog returns
            // lines up with the list that onHomeSelected indexes.
            val homeList = homeListState.value.filter { it.id != "unknown" }
            logger.info("showHomeSelector: validHomes=${homeList.size}, homeSelectIndex=$homeSelectIndex")
            // With zero or one valid home there is nothing to choose, so no selector event is
            // emitted.
            if (homeList.size <= 1) {
                logger.info("showHomeSelector: only ${homeList.size} home(s), skip dialog")
                return@launch
            }
            val homeNames = homeList.map { it.name }
            homeSelectorEvents.emit(homeNames to homeSelectIndex)
        }
    }

    /**
     * Handle home selection callback
     */
    fun onHomeSelected(index: Int) {
        logger.info("onHomeSelected: index=$index")
        // The index refers to the filtered list that showHomeSelector offered, not to
        // homeListState directly.
        val homeList = homeListState.value.filter { it.id != "unknown" }
        if (index < 0 || index >= homeList.size) {
            logger.warn("onHomeSelected: index=$index out of range, homes=${homeList.size}")
            return
        }
        homeSelectIndex = index
        selectedHome = homeList[index]
        homeId = selectedHome?.id
        homeNameState.value = selectedHome?.name ?: ""
        // 写入选中家庭缓存
        selectedHome?.let {
            // Updates the shared cache first and then persists the id, so a later loadCurrentHome
            // or syncHomeState resolves the same home.
            VelvavioCacheManager.setCurrentHome(it, MijiaEvent.Reason.INIT)
            // 持久化选中的家庭
            MicoFactory.getDeviceRepositoryProvider().saveSelectedHomeId(it.id)
        }
        logger.info("Home changed to: ${selectedHome?.name}")
        // Rooms belong to the new home, so the previous roomId is replaced by the default room or
        // cleared.
        loadRooms(resetSelection = true)
    }

    fun playDeviceSound(deviceId: String?) {
        if (deviceId.isNullOrEmpty()) {
            logger.warn("playDeviceSound skipped, deviceId is null or empty")
            return
        }
        // The dialog is dismissed in both the success and failure callbacks below; a request that
        // never calls back leaves it showing.
        showProgressDialog(false)
        UbusBuilder<MicoResponse.NullInfo>()
            .deviceId(deviceId)
            .path("mediaplayer")
            .method("player_play_url")
            .param("url", "/usr/share/common_sound/choose_speaker.wav")
            .param("type", 1)
            .param("media", "wirecomb_preview")
            .listener(object : ApiRequest.Listener<MicoResponse.NullInfo> {
                override fun onSuccess(response: MicoResponse.NullInfo) {
                    logger.info("playDeviceSound play success: $deviceId")
                    dismissProgressDialog()
                }
                override fun onFailure(error: ApiError) {
                    logger.error("playDeviceSound play failed: $deviceId, error=$error")
                    dismissProgressDialog()
                }
            })
            .classOf(MicoResponse.NullInfo::class.java)
            .build()
    }

    /**
     * Reload home data and rooms (for network reconnection)
     */
    fun reloadHomeDataAndRooms(context: Context) {
        // Used after reconnecting. It keeps the current homeId, re-reads the home list, and
        // reloads rooms without resetting the selection.
        viewModelScope.launch {
            val mico = findBindDeviceMico()
            if (mico == null) {
                logger.warn("reloadHomeDataAndRooms skipped, mico is null")
                return@launch
            }
            logger.info("reloadHomeDataAndRooms start, deviceId=${mico.deviceID}, currentHomeId=$homeId")
            withContext(Dispatchers.IO) {
                loadHomeDataForDevice(context, mico.deviceID)
            }
            syncHomeState()
            // With resetSelection false, roomId is kept and the index is looked up again. If that
            // room no longer exists, the index becomes -1 and the next button turns off, although
            // roomId is kept.
            loadRooms(resetSelection = false)
            logger.info("reloadHomeDataAndRooms done, homeId=$homeId, homeName=${selectedHome?.name}")
        }
    }

    /**
     * Indices outside the current room list are ignored, leaving the previous selection in place.
     */
    fun selectRoom(index: Int) {
        val list = roomListState.value
        if (index in list.indices) {
            roomSelectIndex = index
            roomSelectEvents.tryEmit(index)
            roomId = list[index].id
            logger.info("Selected room: ${list[index].name}, roomId: $roomId")
        }
    }

    /**
     * Submit device info
     */
    fun submitDeviceInfo(context: Context, block: () -> Unit) {
        val deviceItems = deviceItemsState.value
        logger.info("submitDeviceInfo start, devices=${deviceItems.size}, homeId=$homeId, roomId=$roomId")
        // With nothing to submit, the callback runs at once and no progress dialog is shown.
        if (deviceItems.isEmpty()) {
            logger.warn("submitDeviceInfo skip, no devices")
            block()
            return
        }

        // Exactly one device takes the verified path that waits for the cache to confirm the room;
        // two or more take the direct path with no confirmation.
        if (deviceItems.size == 1) {
            submitSingleDeviceInfo(context, block)
        } else {
            submitMultiDeviceInfo(block)
        }
    }

    /**
     * Getters for UI binding
     */
    fun getDeviceItems(): StateFlow<List<DeviceNameItem>> = deviceItemsFlow

    fun getMicoAddress(): StateFlow<String> = micoAddressFlow

    fun getHomeName(): StateFlow<String> = homeNameFlow

    fun getHomeAvailable(): StateFlow<Boolean> = homeAvailableFlow

    fun getNextButtonEnabled(): StateFlow<Boolean> = nextButtonEnabledFlow

    fun getHomeInfoChanged(): SharedFlow<Unit> = homeInfoChangedFlow

    fun getRoomList(): StateFlow<List<RoomItem>> = roomListFlow

    fun getRoomSelectIndex(): Int = roomSelectIndex

    fun getHomeSelector(): SharedFlow<Pair<List<String>, Int>> = homeSelectorFlow

    /**
     * Private helper methods
     */
    private fun deduplicateDeviceName(
        baseModel: String,
        excludeDeviceId: String?,
        existingNames: List<String>
    ): String {
        // Suffixes are collected from the account's existing devices and from this batch; the
        // largest index plus one is appended. For base "S" with "S" (index 1) and "S-2" (index 2),
        // the result is "S-3". With no prefix match, maxIndex stays 0 and the bare base is
        // returned.
        return try {
            val allDevices = MicoFactory.getMicoManager().getMicoList() ?: emptyList()
            var maxIndex = 0
            for (mico in allDevices) {
                // The match is a plain prefix match, so a longer name such as "SX" with no dash
                // also counts as index 1.
                if (mico.deviceID != excludeDeviceId && mico.name.startsWith(baseModel)) {
                    val index = getAliasIndex(mico.name)
                    if (index >= maxIndex) {
                        maxIndex = index
                    }
                }
            }
            for (existingName in existingNames) {
                if (existingName.startsWith(baseModel)) {
                    val index = getAliasIndex(existingName)
                    if (index >= maxIndex) {
                        maxIndex = index
                    }
                }
            }
            // Any exception while reading the device list falls back to the unmodified base name.
            if (maxIndex == 0) baseModel else "$baseModel-${maxIndex + 1}"
        } catch (e: Exception) {
            logger.error("deduplicateDeviceName error", e)
            baseModel
        }
    }

    // 别名 "-" 之后的序号；无序号视为 1，以 0 开头视为 0
    private fun getAliasIndex(alias: String?): Int {
        // Examples: "A" gives 1, "A-3" gives 3, "A-03" gives 0, and "A-x" or "A-" fail toInt and
        // give 1. Only the text after the last dash is read, so a base that itself contains a dash
        // is parsed by its tail.
        if (alias == null) {
            return 1
        }
        val dashIndex = alias.lastIndexOf("-")
        if (dashIndex < 0) {
            return 1
        }
        return try {
            val suffix = alias.substring(dashIndex + 1)
            if (suffix.startsWith("0")) 0 else suffix.toInt()
        } catch (e: Exception) {
            logger.error("getAliasIndex error for alias=$alias", e)
            1
        }
    }

    /**
     * Empty parts are skipped, and trim drops the leading space left by an empty city: ("", "D",
     * "N") gives "D N", and ("C", "", "") gives "C".
     */
    internal fun joinAddress(city: String, district: String, name: String): String {
        return ((if (city.isEmpty()) "" else city) +
            (if (district.isEmpty()) "" else " $district") +
            (if (name.isNotEmpty()) " $name" else "")).trim()
    }

    /**
     * A repository current home is used only if it has a real id and appears in the cached list;
     * that list's instance is taken. Otherwise the cache's current home is used. homeSelectIndex
     * falls back to 0 when the home is not in the filtered list.
     */
    private fun loadCurrentHome() {
        val homes = VelvavioCacheManager.getHomeList() ?: emptyList()
        homeListState.value = homes
        selectedHome = DeviceRepository.getInstance().currentHome.value
            ?.takeIf { !it.id.isNullOrEmpty() && it.id != "unknown" }
            ?.let { home -> homes.firstOrNull { it.id == home.id } ?: VelvavioCacheManager.getCurrentHome() }
            ?: VelvavioCacheManager.getCurrentHome()

        selectedHome?.let { home ->
            homeId = home.id
            homeNameState.value = home.name ?: ""
            val homeListForIndex = homes.filter { it.id != "unknown" }
            homeSelectIndex = homeListForIndex.indexOfFirst { it.id == selectedHome?.id }
                .takeIf { it >= 0 } ?: 0
            logger.info("Loaded current home: ${selectedHome?.name}, homeSelectIndex: $homeSelectIndex, homes count: ${homes.size}")
        } ?: logger.warn("No current home found")
    }

    /**
     * Unlike loadCurrentHome, this keeps the existing homeId. If that id is no longer in the
     * refreshed list, selectedHome, the name and the index keep their old values.
     */
    private fun syncHomeState() {
        val homes = VelvavioCacheManager.getHomeList() ?: emptyList()
        homeListState.value = homes

        // 同步 homeName 和 homeSelectIndex（用于家切换后刷新 UI）
        val homeListForIndex = homes.filter { it.id != "unknown" }
        val homeToSet = homeListForIndex.firstOrNull { it.id == homeId }
        if (homeToSet != null) {
            selectedHome = homeToSet
            homeNameState.value = homeToSet.name ?: ""
            homeSelectIndex = homeListForIndex.indexOf(homeToSet).takeIf { it >= 0 } ?: 0
        }
        logger.info("syncHomeState: homeId=$homeId, homeName=${selectedHome?.name}, homeSelectIndex=$homeSelectIndex")
    }

    /**
     * A homeId missing from the cache falls back to the cache's current home. Any exception from
     * the room lookup yields an empty list, which clears the selection when resetSelection is
     * true.
     */
    private fun loadRooms(resetSelection: Boolean = true) {
        val defaultHome = findCachedHome(homeId)
        logger.info("loadRooms: homeId=$homeId, cacheHome=${defaultHome?.name}")

        val rooms = try {
            VelvavioCacheManager.getRoomList(defaultHome ?: VelvavioCacheManager.getCurrentHome()) ?: emptyList()
        } catch (e: Exception) {
            logger.error("getRooms error", e)
            emptyList()
        }
        // Rooms with a null id are dropped because roomId is what gets submitted.
        val validRooms = rooms.filter { it.id != null }
        logger.info("Loaded rooms: ${validRooms.size}, resetSelection=$resetSelection")

        val displayRooms = validRooms.map { RoomItem(it.id, it.name) }
        if (!resetSelection) {
            val idx = displayRooms.indexOfFirst { it.id == roomId }
            roomSelectIndex = idx
            logger.info("loadRooms: restore selection roomId=$roomId, newIndex=$idx")
        } else if (validRooms.isNotEmpty()) {
            // 默认选中“客厅”，没有则选第一个
            val vestibuleIndex = displayRooms.indexOfFirst { it.name == "客厅" }
            val selectIndex = if (vestibuleIndex < 0) 0 else vestibuleIndex
            roomSelectIndex = selectIndex
            roomId = displayRooms[selectIndex].id
            logger.info("loadRooms: defaultSelect index=$selectIndex, name=${displayRooms[selectIndex].name}, roomId=$roomId")
        } else {
            selectedRoom = null
            roomId = null
            roomSelectIndex = -1
        }

        // The list is published before the index, and both feed the next-button combine.
        roomListState.value = displayRooms
        roomSelectEvents.tryEmit(roomSelectIndex)
    }

    /**
     * This reads the cache's current home, not selectedHome, so it reflects whatever the last
     * home-data load left as current.
     */
    private fun checkHomeRoomAvailable() {
        val currHome = VelvavioCacheManager.getCurrentHome()
        val mico = findBindDeviceMico()
        val available = mico != null && currHome != null && currHome.id != "unknown"
        logger.info("checkHomeRoomAvailable: mico=${mico?.name}, currHome=${currHome?.name}, homeId=${currHome?.id}, available=$available")
        homeAvailableState.value = available
    }

    /**
     * An empty or null id skips the lookup and returns null.
     */
    private fun findCachedHome(homeId: String?): Miot.Home? {
        return if (!homeId.isNullOrEmpty()) {
            VelvavioCacheManager.getHomeList()?.firstOrNull { it.id == homeId }
        } else null
    }

    /**
     * Bridges the callback-based loader to a suspend call. A failure callback resumes with false
     * instead of throwing, and the isActive check skips resuming a continuation that has already
     * been cancelled.
     */
    private suspend fun loadHomeDataForDevice(context: Context, deviceId: String?): Boolean {
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        if (mico == null) {
            logger.warn("loadHomeDataForDevice skip, mico is null: deviceId=$deviceId")
            return false
        }
        return try {
            suspendCancellableCoroutine<Boolean> { cont ->
                VelvavioCacheManager.loadHomeData(mico, context, MijiaEvent.Reason.INIT, object : ApiRequest.Listener<Boolean> {
                    override fun onSuccess(success: Boolean) {
                        if (cont.isActive) cont.resume(success)
                    }

                    override fun onFailure(error: ApiError) {
                        if (cont.isActive) cont.resume(false)
                    }
                })
            }
        } catch (e: Exception) {
            logger.error("loadHomeDataForDevice error: deviceId=$deviceId", e)
            false
        }
    }

    /**
     * Each retry waits 3000 ms before asking again. Counting from the verify at 0, the attempts at
     * 1 to 5 are delayed, and 6 returns false with no delay, so at most about 15 s is spent
     * waiting.
     */
    private suspend fun scheduleSetDeviceRoomPolling(
        context: Context, deviceId: String, homeId: String, roomId: String, retryCount: Int
    ): Boolean {
        if (retryCount > 5) {
            logger.error("scheduleSetDeviceRoomPolling timeout retryCount=$retryCount, deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
            return false
        }
        logger.info("scheduleSetDeviceRoomPolling retryCount=$retryCount/5, delay=3000, deviceId=$deviceId")
        delay(3000L)
        return pollSetDeviceRoom(context, deviceId, homeId, roomId, retryCount)
    }

    /**
     * Only the first success device is considered; the result is null when there is none, it has
     * no id, or the manager has no entry for it.
     */
    private fun findBindDeviceMico(): Admin.Mico? {
        val bindDevice = ProvisioningManager.getSuccessDevices().firstOrNull()
        return bindDevice?.deviceId?.let {
            MicoFactory.getMicoManager().getMicoByDeviceId(it)
        }
    }

    /**
     * A failed request is not fatal here: it counts as one retry and is scheduled again. A
     * successful request still has to be confirmed by verifyDeviceRoomSync.
     */
    private suspend fun pollSetDeviceRoom(
        context: Context, deviceId: String, homeId: String, roomId: String, retryCount: Int
    ): Boolean {
        logger.info("pollSetDeviceRoom retryCount=$retryCount, deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
        return if (requestSetDeviceRoom(deviceId, homeId, roomId, "pollSetDeviceRoom")) {
            verifyDeviceRoomSync(context, deviceId, homeId, roomId, retryCount)
        } else {
            scheduleSetDeviceRoomPolling(context, deviceId, homeId, roomId, retryCount + 1)
        }
    }

    /**
     * The room is accepted only after fresh home data shows the device in the target home and
     * room. The local device location is then written so later reads match without another load.
     */
    private suspend fun verifyDeviceRoomSync(
        context: Context, deviceId: String, homeId: String, roomId: String, retryCount: Int
    ): Boolean {
        logger.info("verifyDeviceRoomSync retryCount=$retryCount, deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
        val homeLoaded = loadHomeDataForDevice(context, deviceId)
        return if (homeLoaded && isDeviceInTargetRoom(deviceId, homeId, roomId)) {
            VelvavioCacheManager.updateDeviceLocation(deviceId, homeId, roomId)
            logger.info("verifyDeviceRoomSync success: deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
            true
        } else {
            if (!homeLoaded) {
                logger.warn("verifyDeviceRoomSync loadHomeData failed, will retry: deviceId=$deviceId")
            } else {
                logger.info("verifyDeviceRoomSync pending, will retry: deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
            }
            scheduleSetDeviceRoomPolling(context, deviceId, homeId, roomId, retryCount + 1)
        }
    }

    /**
     * An empty roomId matches on home alone, which is the case when a single-device submit has a
     * home but no room.
     */
    private fun isDeviceInTargetRoom(deviceId: String, homeId: String, roomId: String): Boolean {
        val currentLocation = VelvavioCacheManager.getDeviceLocations()[deviceId]
        val currentHomeId = currentLocation?.home?.id
        val currentRoomId = currentLocation?.room?.id
        val matched = homeId == currentHomeId && (roomId.isEmpty() || roomId == currentRoomId)
        logger.info("isDeviceInTargetRoom matched=$matched, deviceId=$deviceId, currentHomeId=$currentHomeId, currentRoomId=$currentRoomId, targetHomeId=$homeId, targetRoomId=$roomId")
        return matched
    }

    /**
     * Without a logged-in user id, no request is sent and the result is false. A null or
     * unparsable-to-success response also counts as false.
     */
    private suspend fun requestSetDeviceRoom(
        deviceId: String, homeId: String, roomId: String, tag: String
    ): Boolean {
        if (MicoFactory.getAccountManager().getUserId().isEmpty()) {
            logger.warn("$tag setDeviceRoom skip: user not logged in, deviceId=$deviceId")
            return false
        }
        return try {
            val responseString = withContext(Dispatchers.IO) {
                requestSetDeviceRoomResponse(deviceId, homeId, roomId)
            }
            val response = responseString?.let { GsonUtil.getGson().fromJson(it, BaseResponse::class.java) }
            val success = response != null && response.isSuccess
            logger.info("$tag setDeviceRoom result=$responseString, success=$success, deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
            success
        } catch (e: TimeoutCancellationException) {
            logger.error("$tag setDeviceRoom timeout after 10000 ms: deviceId=$deviceId, homeId=$homeId, roomId=$roomId", e)
            false
        } catch (e: Throwable) {
            logger.error("$tag setDeviceRoom error: deviceId=$deviceId, homeId=$homeId, roomId=$roomId", e)
            false
        }
    }

    /**
     * Used for several devices at once; it trusts the request result and updates the cached
     * location without reloading home data.
     */
    private suspend fun setDeviceRoomDirect(deviceId: String, homeId: String, roomId: String) {
        try {
            if (requestSetDeviceRoom(deviceId, homeId, roomId, "submitMultiDeviceInfo")) {
                VelvavioCacheManager.updateDeviceLocation(deviceId, homeId, roomId)
            }
        } catch (e: Throwable) {
            logger.error("setDeviceRoomDirect failed: deviceId=$deviceId", e)
        }
    }

    /**
     * A failed first request returns false at once with no retry; only after a successful request
     * does the polling start, at retryCount 0.
     */
    private suspend fun setDeviceRoomWithVerification(
        context: Context, deviceId: String, homeId: String, roomId: String
    ): Boolean {
        if (!requestSetDeviceRoom(deviceId, homeId, roomId, "submitDeviceInfo")) {
            logger.error("setDeviceRoom initial request failed: deviceId=$deviceId, homeId=$homeId, roomId=$roomId")
            return false
        }
        return verifyDeviceRoomSync(context, deviceId, homeId, roomId, 0)
    }

    /**
     * Success and failure both resume with Unit, so the submit continues whether or not the list
     * refresh worked.
     */
    private suspend fun refreshMicoList(manager: IMicoManager) {
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                manager.getMicoList(object : IncompleteApiListener {
                    override fun onSuccess() {
                        if (cont.isActive) cont.resume(Unit)
                    }

                    override fun onFailure(error: ApiError) {
                        if (cont.isActive) cont.resume(Unit)
                    }
                }, true)
            }
        } catch (e: Exception) {
            logger.error("getMicoList error", e)
        }
    }

    /**
     * Rename failures are swallowed, so room assignment still runs for that device.
     */
    private suspend fun renameDevice(manager: IMicoManager, deviceId: String, name: String) {
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                manager.renameMicoByDeviceId(deviceId, name, object : IncompleteApiListener {
                    override fun onSuccess() {
                        if (cont.isActive) cont.resume(Unit)
                    }

                    override fun onFailure(error: ApiError) {
                        if (cont.isActive) cont.resume(Unit)
                    }
                })
            }
        } catch (e: Exception) {
            logger.error("renameMicoByDeviceId error: deviceId=$deviceId, name=$name", e)
        }
    }

    /**
     * Posted with Reason.INIT. During a single-device submit it is delivered while submitting is
     * still true, so this instance does not re-emit it to its own UI.
     */
    private fun notifyHomeInfoChanged(homeId: String, roomName: String) {
        EventBus.getDefault().post(MijiaEvent.HomeInfoChangedEvent(homeId, roomName, MijiaEvent.Reason.INIT))
    }

    /**
     * Devices lacking an id, a known mico entry or an aiClientId are left out, and the upload uses
     * appId from aiClientId. The progress dialog is dismissed on the early return as well as after
     * all uploads.
     */
    internal suspend fun uploadMicoLocation(address: TrafficAddress) {
        logger.info("uploadMicoLocation start")
        showProgressDialog(false)
        val bindDevices = deviceItemsState.value.map { it.deviceInfo }
        val micoManager = MicoFactory.getMicoManager()
        val validDevices = bindDevices.mapNotNull { deviceInfo ->
            val deviceId = deviceInfo.deviceId ?: return@mapNotNull null
            val mico = micoManager.getMicoByDeviceId(deviceId)
            val appId = mico?.hardwareType?.aiClientId
            if (mico != null && appId != null) Triple(deviceId, appId, mico) else null
        }
        if (validDevices.isEmpty()) {
            logger.warn("uploadMicoLocation: no valid devices")
            dismissProgressDialog()
            return
        }
        logger.info("uploadMicoLocation: validDevices=${validDevices.size}")

        val service = ApiManager.getInstance().getCoroutineService(LbsSuspendService::class.java)
        // 并发上传每台设备的位置，全部完成后再关闭进度框
        uploadMicoLocation(validDevices, service, address)

        dismissProgressDialog()
    }

    /**
     * Returns true only when the server has a position with at least one non-empty city, district
     * or name. In that case trafficAddress and the display text are set without uploading again;
     * any other outcome returns false so the caller falls back.
     */
    private suspend fun loadLocationFromServer(): Boolean {
        val deviceInfo = ProvisioningManager.getSuccessDevices().firstOrNull()
        if (deviceInfo == null) {
            logger.warn("loadLocationFromServer: no success devices")
            return false
        }
        val deviceId = deviceInfo.deviceId
        if (deviceId == null) {
            logger.warn("loadLocationFromServer: deviceId is null")
            return false
        }
        val mico = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)
        if (mico == null) {
            logger.warn("loadLocationFromServer: mico is null for deviceId=$deviceId")
            return false
        }
        val appId = mico.hardwareType?.aiClientId
        if (appId == null) {
            logger.warn("loadLocationFromServer: appId is null for deviceId=$deviceId")
            return false
        }
        return try {
            val service = ApiManager.getInstance().getCoroutineService(LbsSuspendService::class.java)
            val resp = safeApiCall { service.getMicoLocation(deviceId, appId) }
            if (resp is ApiResult.Success) {
                logger.info("getMicoLocation success: $deviceId")
            }
            if (resp is ApiResult.Error) {
                logger.error("getMicoLocation failed: ${resp.code}, ${resp.message}")
            }
            val location: MicoLocation? = resp.getOrNull()
            val position = location?.position
            if (position != null) {
                val city = position.city
                val district = position.district
                val name = position.name
                if (city.isNullOrEmpty() && district.isNullOrEmpty() && name.isNullOrEmpty()) {
                    return false
                }
                val poiResponse = ThirdPartyResponse.POIResponse().apply {
                    this.city = position.city
                    this.district = position.district
                    this.name = position.name
                }
                trafficAddress = TrafficAddress(poiResponse)
                val txt = joinAddress(city ?: "", district ?: "", name ?: "")
                if (txt.isNotBlank()) {
                    micoAddressState.value = txt
                }
                true
            } else {
                false
            }
        } catch (e: Exception) {
            logger.error("loadLocationFromServer error", e)
            false
        }
    }

    private suspend fun loadLocationFromBaidu(context: Context) {
        BaiduLocationLoader(context, this).run()
    }

    /**
     * EventBus Subscriber
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        logger.info("Received VelvavioHomeInfoChanged event, reason=${event.reason}")
        // Only INIT-reason changes are forwarded; other reasons are ignored here.
        if (event.reason != MijiaEvent.Reason.INIT) return
        if (submitting) {
            logger.info("Ignore VelvavioHomeInfoChanged while submitDeviceInfo is running")
            return
        }
        viewModelScope.launch {
            homeInfoChangedEvents.emit(Unit)
        }
    }

    /**
     * Lifecycle
     */
    override fun onCleared() {
        super.onCleared()
        // Required because init registered this instance; registration and unregistration happen
        // once each over the view model's life.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Every device is renamed and assigned in its own child coroutine, and coroutineScope waits
     * for all of them. The action reports success whenever both ids are non-empty, whatever the
     * per-device outcomes were.
     */
    private fun submitMultiDeviceInfo(block: () -> Unit) {
        // 多台设备：直接设置房间，不等待 loadHomeData 回显。
        launchSubmit(false, block) { manager, homeId, roomId ->
            val items = deviceItemsState.value
            coroutineScope {
                items.forEach { item ->
                    val deviceId = item.deviceInfo.deviceId ?: return@forEach
                    launch {
                        renameDevice(manager, deviceId, item.editName)
                        if (!homeId.isNullOrEmpty() && !roomId.isNullOrEmpty()) {
                            setDeviceRoomDirect(deviceId, homeId, roomId)
                        }
                    }
                }
            }
            !homeId.isNullOrEmpty() && !roomId.isNullOrEmpty()
        }
    }

    /**
     * Renaming happens even when no home is set; without a home the action returns false, so no
     * change event is posted.
     */
    private fun submitSingleDeviceInfo(context: Context, block: () -> Unit) {
        // 单台设备：设置房间后等待 loadHomeData 回显确认。
        launchSubmit(true, block) { manager, homeId, roomId ->
            val item = deviceItemsState.value.firstOrNull()
            val deviceId = item?.deviceInfo?.deviceId
            if (item == null || deviceId == null) return@launchSubmit false
            renameDevice(manager, deviceId, item.editName)
            if (homeId.isNullOrEmpty()) return@launchSubmit false
            setDeviceRoomWithVerification(context, deviceId, homeId, roomId ?: "")
        }
    }

    /**
     * homeId and roomId are copied before any suspension, so a selection change during the submit
     * does not alter its target. A change event is posted only when the action succeeds and both
     * ids are non-empty.
     */
    private fun launchSubmit(
        singleDevice: Boolean,
        block: () -> Unit,
        action: suspend (IMicoManager, String?, String?) -> Boolean
    ) {
        viewModelScope.launch {
            showProgressDialog(false)
            if (singleDevice) {
                submitting = true
            }
            try {
                val manager = MicoFactory.getMicoManager()
                val targetHomeId = homeId
                val targetRoomId = roomId
                val roomName = selectedRoom?.name
                refreshMicoList(manager)
                val success = action(manager, targetHomeId, targetRoomId)
                if (success && !targetHomeId.isNullOrEmpty() && !targetRoomId.isNullOrEmpty()) {
                    notifyHomeInfoChanged(targetHomeId, roomName ?: targetRoomId)
                }
            } catch (e: Throwable) {
                logger.error("submitDeviceInfo error, singleDevice=$singleDevice", e)
            } finally {
                if (singleDevice) {
                    submitting = false
                }
                logger.info("submitDeviceInfo done, singleDevice=$singleDevice")
                dismissProgressDialog()
            }
            // Runs after the finally block, so the dialog is already gone and submitting is reset.
            // It also runs when the action threw, because the catch above handles the error.
            block()
        }
    }

    companion object
}
