/*
 * Builds and publishes the device-card list for the current home through StateFlows. It combines
 * device and group lists from MicoFactory's manager, home and room data cached by
 * VelvavioCacheManager, a set of long-offline ids and fetched battery readings. Input comes from
 * refresh, EventBus subscriptions and setters such as updateCardSize. Each input either renders at
 * once through rebuildNow, or adds a RebuildReason and signals a debounced rebuild that drains all
 * pending reasons together. A per-user MMKV store holds the current home id, each home's device
 * order, card sizes and new-device marks. Layout uploads pass through an unbounded channel that
 * one background thread consumes in order.
 */
package com.xiaomi.mico.device.repo

import com.tencent.mmkv.MMKV
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.bean.DeviceLayoutResponse
import com.xiaomi.mico.api.bean.SaveDeviceLayoutRequest
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.api.model.event.DeviceListUpdated
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.api.DeviceApiHelper
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import app.diagnostics.LogChannels
import eventbus.GlobalEventBus
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res2.StringResources

class DeviceRepository {
    /**
     * Pairs fetched data with a success flag, so a failed fetch still returns a usable empty
     * value, as fetchOfflineDuration does with an empty set.
     */
    data class FetchResult<T>(val data: T, val success: Boolean)

    /**
     * One queued upload: the card lists for each home plus the home id to report as current.
     * performSaveLayout turns it into a SaveDeviceLayoutRequest.
     */
    private data class LayoutSaveTask(
        val homeLayouts: List<Pair<String, List<DeviceCardItem>>>,
        val currentHomeId: String?
    )

    /**
     * Holds a device between classification and card building in computeState. groupInfo is the
     * group this device is master of, or null when it masters none.
     */
    private data class PendingDevice(
        val mico: Admin.Mico,
        val type: DeviceCardType,
        val groupInfo: Admin.DeviceGroupInfo?
    )

    companion object {
        /**
         * Base name of the MMKV store. createMmkv appends the user id, so each account reads and
         * writes its own order, sizes and marks.
         */
        const val MMKV_ID = "device_repo"

        const val KEY_CURRENT_HOME_ID = "current_home_id"
        private const val KEY_DEVICE_ORDER_PREFIX = "device_order_"
        /**
         * Id of the fallback home that getAllHomes extends or creates to hold devices without a
         * valid home. buildHomeMiotDids also adds unassigned devices to any home with this id.
         */
        const val DEFAULT_HOME_ID = "-1"
        /**
         * Stored value that migrateLegacyDefaultHomeId rewrites to DEFAULT_HOME_ID, in both the
         * current-home key and the order key.
         */
        private const val LEGACY_DEFAULT_HOME_ID = "mico_default_home"
        private const val KEY_NEW_DEVICES = "new_device_ids"
        /**
         * Set once maybeUploadLocalOrder has either found server layout data or queued the local
         * order. After that, the upload is skipped for this user's store.
         */
        private const val KEY_LAYOUT_UPLOADED = "layout_uploaded"
        /**
         * refreshBatteryIfNeeded refetches when the last fetch started longer ago than this. For
         * example, a rebuild 31 s after the last fetch triggers a new one even with no other
         * reason.
         */
        private const val BATTERY_CACHE_TTL_MS = 30_000L
        /**
         * Card style codes shared by the MMKV card-size keys, the server layout and the upload
         * request. syncLayoutToLocal skips any other value.
         */
        private const val CARD_STYLE_LARGE = 1
        private const val CARD_STYLE_SMALL = 2
        /**
         * Quiet period before a scheduled rebuild runs. Signals 100 ms apart keep restarting the
         * wait, and one buildState handles all their reasons once 300 ms pass with no new signal.
         */
        private const val REBUILD_DEBOUNCE_MS = 300L
        @Volatile
        private var instance: DeviceRepository? = null

        /**
         * Double-checked locking. The unlocked read serves the common case, and the second read
         * inside synchronized keeps two threads from each building an instance. destroy clears the
         * field, so a later call builds a fresh repository.
         */
        fun getInstance(): DeviceRepository =
            instance ?: synchronized(this) {
                instance ?: DeviceRepository().also { instance = it }
            }
    }

    /**
     * User id the current mmkv was opened for. isAccountInSync compares it with the live account
     * id to detect that the account changed since the store was opened.
     */
    private var mmkvUserId: String? = null
    /**
     * SupervisorJob keeps one failing child (refresh, render, battery fetch, auto switch) from
     * cancelling the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var mmkv = createMmkv()
    /**
     * Every device minus long-offline ones and group slaves, across all homes.
     * ensureHomeForSingleDevice reads it to decide on an auto switch.
     */
    private val _effectiveDevices = MutableStateFlow<List<Admin.Mico>>(emptyList())
    val effectiveDevices: StateFlow<List<Admin.Mico>> = _effectiveDevices.asStateFlow()

    /**
     * Card lists for the current home. Each render that is still the latest when it finishes
     * replaces the whole value.
     */
    private val _deviceListState = MutableStateFlow(DeviceListState())
    val deviceListState: StateFlow<DeviceListState> = _deviceListState.asStateFlow()
    /**
     * Raised by one each time a render carrying LAYOUT_FETCHED publishes. Collectors can then tell
     * a server layout was applied even when the list is unchanged.
     */
    private val _layoutAppliedVersion = MutableStateFlow(0L)
    val layoutAppliedVersion: StateFlow<Long> = _layoutAppliedVersion.asStateFlow()
    /**
     * Set at once by switchHome and by each published render. It is null before the first render
     * and after resetForAccountChange.
     */
    private val _currentHome = MutableStateFlow<Miot.Home?>(null)
    val currentHome: StateFlow<Miot.Home?> = _currentHome.asStateFlow()
    /**
     * Last server layout from fetchDeviceLayout, or null after a failed fetch.
     * maybeUploadLocalOrder treats non-empty layoutData as proof that the server already has a
     * layout.
     */
    private var cachedLayoutData: DeviceLayoutResponse? = null
    /**
     * Device ids the server reports as long offline. computeState puts them in the long-offline
     * list, and renderState leaves them out of effectiveDevices.
     */
    private var cachedLongOfflineIds: Set<String> = emptySet()
    /**
     * Incremented at the start of each render. A render whose number is no longer the latest when
     * computeState returns discards its result.
     */
    private var renderGeneration = 0L
    /**
     * Device already handled by the single-device auto switch, either moved to its home or found
     * there, so it is not checked again.
     */
    private var autoSwitchedDeviceId: String? = null
    /**
     * Blocks a second auto-switch launch while one is still running. Cleared in that coroutine's
     * finally block.
     */
    private var autoSwitchInProgress = false
    /**
     * Battery bookkeeping: the running job, the last readings by device id, when a fetch last
     * started, and which capable ids it covered. refreshBatteryIfNeeded decides against these.
     */
    private var batteryFetchJob: Job? = null
    private var batteryInfoCache: Map<String, BatteryInfo> = emptyMap()
    private var batteryFetchedAt = 0L
    private var batteryFetchedIds: Set<String> = emptySet()

    /**
     * Unbounded, so trySend in saveDeviceLayoutForHomes fails only after destroy has closed the
     * channel. Tasks are uploaded one at a time in send order.
     */
    private val layoutSaveQueue = Channel<LayoutSaveTask>(Channel.UNLIMITED)
    /**
     * A single daemon thread, so uploads never overlap and do not keep the JVM alive. destroy
     * closes it.
     */
    private val layoutSaveDispatcher = Executors.newSingleThreadExecutor { c ->
        Thread(c, "device-layout-save").apply { isDaemon = true }
    }.asCoroutineDispatcher()

    /**
     * Carries only Unit, because the reasons live in pendingRebuildReasons. If tryEmit finds the
     * buffer already holding a signal, that pending signal still triggers a drain that picks up
     * the new reason.
     */
    private val _rebuildSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Reasons gathered between debounced rebuilds, guarded by its own monitor. Duplicates
     * collapse: scheduling CARD_SIZE_CHANGED twice and BATTERY_UPDATED once leaves two reasons.
     */
    private val pendingRebuildReasons = LinkedHashSet<RebuildReason>()

    /**
     * Order matters here. The save worker starts before anything can enqueue, and migration runs
     * before loadFromCache, so the first render reads the migrated home id and order key.
     */
    init {
        EventBus.getDefault().register(this)
        startLayoutSaveWorker()
        migrateLegacyDefaultHomeId()
        loadFromCache()
        // Each collected DeviceListUpdated reruns refresh without fetching the layout.
        scope.launch {
            GlobalEventBus.observeSticky(DeviceListUpdated::class.java).collect {
                refresh(false)
            }
        }
        // Renders once per quiet period with every reason gathered since the previous drain.
        scope.launch {
            _rebuildSignal.debounce(REBUILD_DEBOUNCE_MS.milliseconds).collect {
                buildState(drainRebuildReasons())
            }
        }
    }

    /**
     * Each home's order is stored as a comma-joined id string. For example, home 42 with devices a
     * and b uses key device_order_42 holding "a,b".
     */
    private fun orderKey(homeId: String): String = KEY_DEVICE_ORDER_PREFIX + homeId

    /**
     * Keyed by device only, so a device keeps its chosen size in every home it shows up in.
     */
    private fun cardSizeKey(deviceId: String): String = "card_size_$deviceId"

    private fun currentUserId(): String? = MicoFactory.getAccountManager().getUserId()

    /**
     * Records the user id before opening the store, so mmkvUserId names the account this store
     * belongs to. A null user id is interpolated as the text null in the store name.
     */
    private fun createMmkv(): MMKV {
        val userId = currentUserId()
        mmkvUserId = userId
        return MMKV.mmkvWithID("${MMKV_ID}_$userId")
    }

    private fun isAccountInSync(): Boolean = mmkvUserId == currentUserId()

    private fun loadFromCache() {
        rebuildNow(RebuildReason.LOAD_CACHE)
    }

    /**
     * The legacy order is copied only when the new key is empty, so an existing order under
     * DEFAULT_HOME_ID wins. The legacy key is removed either way, so a second run changes nothing.
     */
    private fun migrateLegacyDefaultHomeId() {
        if (mmkv.getString(KEY_CURRENT_HOME_ID, null) == LEGACY_DEFAULT_HOME_ID) {
            LogChannels.deviceLogger.info("DeviceRepo migrateLegacyDefaultHomeId: current home mico_default_home -> -1")
            mmkv.putString(KEY_CURRENT_HOME_ID, DEFAULT_HOME_ID)
        }
        val legacyOrder = mmkv.getString(orderKey(LEGACY_DEFAULT_HOME_ID), null)
        if (legacyOrder != null) {
            if (mmkv.getString(orderKey(DEFAULT_HOME_ID), null) == null) {
                mmkv.putString(orderKey(DEFAULT_HOME_ID), legacyOrder)
            }
            mmkv.removeValueForKey(orderKey(LEGACY_DEFAULT_HOME_ID))
            LogChannels.deviceLogger.info("DeviceRepo migrateLegacyDefaultHomeId: order key migrated")
        }
    }

    /**
     * Works on a copy of the cached home list, so the cache is left unchanged. Devices without a
     * valid home are merged into an existing DEFAULT_HOME_ID home, which is replaced by a new
     * object, or placed in an appended home named from string resources.
     */
    fun getAllHomes(): List<Miot.Home> {
        val cached = VelvavioCacheManager.getHomeList()
        val homes = cached?.toMutableList() ?: mutableListOf()

        val unknownDeviceDids = getUnknownDeviceMiotDids()
        val fallbackIndex = homes.indexOfFirst { it.id == DEFAULT_HOME_ID }

        if (unknownDeviceDids.isNotEmpty()) {
            if (fallbackIndex >= 0) {
                // 找到已有的未指定家庭，合并 dids
                val existing = homes[fallbackIndex]
                val mergedDids = existing.dids?.toMutableSet() ?: mutableSetOf()
                // addAll is false when every unassigned did was already listed; then the existing
                // home object stays in place untouched.
                if (mergedDids.addAll(unknownDeviceDids)) {
                    val merged = Miot.Home().apply {
                        id = existing.id
                        name = existing.name
                        dids = mergedDids.toList()
                        roomlist = existing.roomlist
                    }
                    homes[fallbackIndex] = merged
                }
            } else {
                // 没有未指定家庭，创建一个虚拟的加进去
                val fallbackHome = Miot.Home().apply {
                    // The fallback home has no rooms, so its devices get an empty room name in
                    // computeState.
                    id = DEFAULT_HOME_ID
                    name = AppContext.requireApplication().getString(StringResources.miot_default_home_name)
                    dids = unknownDeviceDids
                    roomlist = emptyList()
                }
                homes.add(fallbackHome)
            }
        }

        return homes
    }

    /**
     * Reads micoList, not allMicoList, and looks up locations by deviceID. A device with no
     * location entry counts as unassigned when its miotDID is non-empty, so the returned dids are
     * never null or empty.
     */
    private fun getUnknownDeviceMiotDids(): List<String> {
        val locations = VelvavioCacheManager.getDeviceLocations()
        val micoList = MicoFactory.getMicoManager().micoList ?: return emptyList()
        return micoList.filter { mico ->
            val homeId = locations[mico.deviceID]?.home?.id
            isUnassignedDeviceForDefaultHome(mico, homeId)
        }.map { it.miotDID }
    }

    /**
     * Union of the home-level dids and every room's dids, deduplicated in insertion order. A
     * DEFAULT_HOME_ID home also gets the unassigned dids, and a null home yields an empty set.
     */
    private fun buildHomeMiotDids(home: Miot.Home?): Set<String> {
        val dids = LinkedHashSet<String>()
        if (home != null) {
            home.dids?.let { dids.addAll(it) }
            home.roomlist?.forEach { room ->
                room.dids?.let { dids.addAll(it) }
            }
            if (home.id == DEFAULT_HOME_ID) {
                dids.addAll(getUnknownDeviceMiotDids())
            }
        }
        return dids
    }

    /**
     * Maps each miot did to its room name and skips unnamed rooms. A did listed in two rooms keeps
     * the later room's name.
     */
    private fun buildRoomNameMap(home: Miot.Home?): Map<String, String> {
        if (home?.roomlist == null) return emptyMap()
        val roomNames = LinkedHashMap<String, String>()
        for (room in home.roomlist) {
            val name = room.name ?: continue
            room.dids?.forEach { did -> roomNames[did] = name }
        }
        return roomNames
    }

    /**
     * Prefers a real home over the fallback: a did listed both in a real home and in the
     * DEFAULT_HOME_ID home resolves to the real one. A device without miotDID gives null.
     */
    private fun findHomeOfDevice(mico: Admin.Mico): Miot.Home? {
        val miotDID = mico.miotDID ?: return null
        val allHomes = getAllHomes()
        return allHomes.firstOrNull { it.id != DEFAULT_HOME_ID && buildHomeMiotDids(it).contains(miotDID) }
            ?: allHomes.firstOrNull { it.id == DEFAULT_HOME_ID && buildHomeMiotDids(it).contains(miotDID) }
    }

    /**
     * True only once both the cached home list and micoList are non-empty.
     */
    private fun isHomeDataReady(): Boolean {
        if (VelvavioCacheManager.getHomeList().isNullOrEmpty()) return false
        return !MicoFactory.getMicoManager().micoList.isNullOrEmpty()
    }

    /**
     * Tries the saved id first. For DEFAULT_HOME_ID it returns the fallback home when getAllHomes
     * builds one; otherwise, once data has loaded, it picks another home through pickFallbackHome.
     * Any other saved id is looked up in the cached list, with the Velvavio current home used
     * while that list is still empty. A saved id missing from a loaded list is removed, and
     * resolution continues below.
     */
    private fun resolveCurrentHome(): Miot.Home? {
        val savedHomeId = mmkv.getString(KEY_CURRENT_HOME_ID, null)
        if (savedHomeId != null) {
            if (savedHomeId == DEFAULT_HOME_ID) {
                val allHomes = getAllHomes()
                allHomes.firstOrNull { it.id == DEFAULT_HOME_ID }?.let { return it }
                // Returning null makes the render publish an empty list; resolution is tried again
                // on the next render.
                if (!isHomeDataReady()) {
                    LogChannels.deviceLogger.info("resolveCurrentHome: default home not built yet, wait")
                    return null
                }
                val fallback = pickFallbackHome(allHomes, VelvavioCacheManager.getCurrentHome())
                if (fallback == null) {
                    LogChannels.deviceLogger.warn("resolveCurrentHome: default home invalid, no fallback home available")
                    return null
                }
                LogChannels.deviceLogger.warn(
                    "resolveCurrentHome: default home invalid, fallback to ${fallback.id}(${fallback.name})"
                )
                // The fallback is persisted only into the store of the account still signed in. It
                // is returned in both cases.
                if (isAccountInSync()) {
                    saveCurrentHomeId(fallback.id)
                    return fallback
                }
                LogChannels.deviceLogger.warn("resolveCurrentHome: skip persisting fallback, account changed")
                return fallback
            }
            val homes = VelvavioCacheManager.getHomeList()
            homes?.firstOrNull { it.id == savedHomeId }?.let { return it }
            // An empty or missing list means the homes are not loaded yet, so the saved id is kept
            // rather than cleared.
            if (homes.isNullOrEmpty()) {
                val velvavioHome = VelvavioCacheManager.getCurrentHome()
                if (velvavioHome != null && velvavioHome.id == savedHomeId) {
                    LogChannels.deviceLogger.info("resolveCurrentHome: use velvavio curr home $savedHomeId while list not loaded")
                    return velvavioHome
                }
                LogChannels.deviceLogger.info("resolveCurrentHome: homes not loaded yet, wait for saved home $savedHomeId")
                return null
            }
            // Reached only with a non-empty list that lacks the saved id. Removing the key lets
            // the code below pick a home instead.
            LogChannels.deviceLogger.warn("resolveCurrentHome: saved home $savedHomeId not found, clear it")
            mmkv.removeValueForKey(KEY_CURRENT_HOME_ID)
        }
        // Without a usable saved id, the Velvavio current home wins unless its id is "unknown". Next
        // comes the first home whose id is not "unknown", and last the Velvavio home itself, which
        // may be null.
        val velvavioHome = VelvavioCacheManager.getCurrentHome()
        if (velvavioHome != null && velvavioHome.id != "unknown") return velvavioHome
        return getAllHomes().firstOrNull { it.id != "unknown" } ?: velvavioHome
    }

    /**
     * Prefers the published home and resolves afresh only when none is published, such as before
     * the first render or after resetForAccountChange. Resolving can persist or remove the saved
     * id.
     */
    fun resolveCurrentHomeNow(): Miot.Home? = currentHome.value ?: resolveCurrentHome()

    /**
     * Writes or removes the key only. It neither publishes nor renders, so the change shows on the
     * next render.
     */
    fun saveCurrentHomeId(homeId: String?) {
        if (homeId != null) {
            mmkv.putString(KEY_CURRENT_HOME_ID, homeId)
            return
        }
        mmkv.removeValueForKey(KEY_CURRENT_HOME_ID)
    }

    /**
     * For example, home "Home A" with room "Bedroom" gives "Home A Bedroom". An empty room gives
     * the home name alone, and a missing location or home name gives null.
     */
    fun getHomeAndRoomForDevice(deviceId: String): String? {
        val location = VelvavioCacheManager.getDeviceLocations()[deviceId] ?: return null
        val homeName = location.home?.name ?: return null
        val roomName = location.room?.name
        return if (roomName.isNullOrEmpty()) homeName else "$homeName $roomName"
    }

    /**
     * Builds the map for all homes on each call. It returns an empty list for an "unknown" home or
     * one without dids, because getHomeDevices leaves those out.
     */
    fun getCurrentHomeDevices(): List<Admin.Mico> {
        val homeId =  (currentHome.value ?: resolveCurrentHome())?.id ?: return emptyList()
        return getHomeDevices()[homeId] ?: emptyList()
    }

    /**
     * Keyed by home id, with dongles excluded. A device whose did is listed in two homes appears
     * under both.
     */
    fun getHomeDevices(): Map<String, List<Admin.Mico>> {
        val homes = getAllHomes()
        val allDevices = MicoFactory.getMicoManager().allMicoList ?: return emptyMap()
        val result = mutableMapOf<String, List<Admin.Mico>>()

        for (home in homes) {
            if (home.id == "unknown") continue // unknown 家庭不单独返回
            val homeDids = buildHomeMiotDids(home)
            if (homeDids.isEmpty()) continue
            // Filters allMicoList, while the unassigned dids that buildHomeMiotDids adds for
            // DEFAULT_HOME_ID come from micoList.
            result[home.id] = allDevices.filter { homeDids.contains(it.miotDID) && !MicoDeviceUtils.isDongle(it)}
        }
        return result
    }

    fun isDeviceInCurrentHome(deviceId: String): Boolean {
        // With no published home, every device counts as being in the current home.
        val home = currentHome.value ?: return true
        return isDeviceInHome(deviceId, home)
    }

    /**
     * Searches micoList only. Dongles, unknown ids and devices with a null or empty miotDID all
     * give false.
     */
    fun isDeviceInHome(deviceId: String, home: Miot.Home?): Boolean {
        if (home == null) return false
        val micoList = MicoFactory.getMicoManager().micoList ?: return false
        val mico = micoList.firstOrNull { it.deviceID == deviceId } ?: return false
        if (MicoDeviceUtils.isDongle(mico)) return false
        val homeDids = buildHomeMiotDids(home)
        val miotDID: String = mico.miotDID ?: return false
        return miotDID.isNotEmpty() && homeDids.contains(mico.miotDID)
    }

    /**
     * Opens the store for the new user and drops every per-account value, including the Velvavio
     * cache. It publishes empty state at once, and the next render reads from the new store.
     */
    fun resetForAccountChange() {
        LogChannels.deviceLogger.info("DeviceRepo resetForAccountChange")
        mmkv = createMmkv()
        cachedLayoutData = null
        cachedLongOfflineIds = emptySet()
        _currentHome.value = null
        _deviceListState.value = DeviceListState()
        _effectiveDevices.value = emptyList()
        autoSwitchedDeviceId = null
        autoSwitchInProgress = false
        batteryFetchJob?.cancel()
        batteryFetchJob = null
        batteryInfoCache = emptyMap()
        batteryFetchedAt = 0L
        batteryFetchedIds = emptySet()
        VelvavioCacheManager.clearCache()
    }

    /**
     * Renders at once from the current caches, then fetches devices, long-offline ids and, when
     * asked, the layout in parallel. The results are applied through debounced rebuilds.
     */
    fun refresh(fetchLayout: Boolean = false) {
        LogChannels.deviceLogger.info("DeviceRepo refresh start, fetchLayout=$fetchLayout")
        scope.launch {
            val start = System.nanoTime()
            rebuildNow(RebuildReason.REFRESH_CACHE)

            val devicesDeferred = async { fetchDeviceList() }
            val offlineDeferred = async { fetchOfflineDuration() }
            val layoutDeferred = if (fetchLayout) async { fetchDeviceLayout() } else null

            // Only logged. The rebuild below reads devices from MicoFactory's manager, not from
            // this Boolean.
            val devicesOk = devicesDeferred.await()

            val offlineResult = offlineDeferred.await()
            // Replaced even after a failed fetch, so a failure leaves an empty set and every
            // device shows as normal until a later success.
            cachedLongOfflineIds = offlineResult.data

            val layoutOk = layoutDeferred?.await()
            val durationMs = (System.nanoTime() - start) / 1_000_000
            LogChannels.deviceLogger.info(
                "DeviceRepo refresh complete: devices=$devicesOk, offline=${offlineResult.success}, " +
                    "layout=${layoutOk ?: "skipped"}, longOffline=${offlineResult.data.size}, durationMs=$durationMs"
            )
            // Both reasons enter one pending set back to back, so normally a single debounced
            // render applies them and bumps layoutAppliedVersion.
            scheduleRebuild(RebuildReason.REFRESH_FETCHED)
            if (fetchLayout) {
                scheduleRebuild(RebuildReason.LAYOUT_FETCHED)
                // Runs only after a successful layout fetch. It reads _deviceListState as
                // published so far, not the render scheduled above, which still waits for the
                // debounce.
                if (layoutOk == true) maybeUploadLocalOrder()
            }
        }
    }

    internal suspend fun fetchDeviceList(): Boolean = DeviceApiHelper.fetchDeviceList()

    /**
     * Keeps ids of entries flagged isLongTimeOffline == true that have a device id. Both an error
     * result and a thrown exception give an empty set marked unsuccessful.
     */
    internal suspend fun fetchOfflineDuration(): FetchResult<Set<String>> {
        return try {
            when (val result = DeviceApiHelper.fetchOfflineDuration()) {
                is ApiResult.Success -> {
                    val longOfflineIds = result.data
                        .filter { it.isLongTimeOffline == true }
                        .mapNotNull { it.deviceId }
                        .toSet()
                    FetchResult(longOfflineIds, true)
                }
                is ApiResult.Error -> {
                    val message = "DeviceRepo fetchOfflineDuration failed: ${result.code} ${result.message}"
                    val exception = result.exception
                    if (exception != null) {
                        LogChannels.deviceLogger.error(message, exception)
                    } else {
                        LogChannels.deviceLogger.error(message)
                    }
                    FetchResult(emptySet(), false)
                }
            }
        } catch (e: Exception) {
            LogChannels.deviceLogger.error("DeviceRepo fetchOfflineDuration failed", e)
            FetchResult(emptySet(), false)
        }
    }

    /**
     * Any failure clears cachedLayoutData, and maybeUploadLocalOrder is then not run for that refresh.
     */
    internal suspend fun fetchDeviceLayout(): Boolean {
        return try {
            when (val result = DeviceApiHelper.fetchDeviceLayout()) {
                is ApiResult.Success -> {
                    cachedLayoutData = result.data
                    // Order and sizes reach MMKV before refresh schedules LAYOUT_FETCHED, so that
                    // render reads the server layout.
                    syncLayoutToLocal(result.data)
                    true
                }
                is ApiResult.Error -> {
                    cachedLayoutData = null
                    val message = "DeviceRepo fetchDeviceLayout failed: ${result.code} ${result.message}"
                    val exception = result.exception
                    if (exception != null) {
                        LogChannels.deviceLogger.error(message, exception)
                    } else {
                        LogChannels.deviceLogger.error(message)
                    }
                    false
                }
            }
        } catch (e: Exception) {
            cachedLayoutData = null
            LogChannels.deviceLogger.error("DeviceRepo fetchDeviceLayout failed", e)
            false
        }
    }

    /** 把服务器下发的布局写入本地排序和卡片尺寸 */
    private fun syncLayoutToLocal(layout: DeviceLayoutResponse) {
        // Entries without homeId or items are skipped. The order key is overwritten only when some
        // item has a deviceId, and devices the server omits keep their local sizes.
        val layoutData = layout.layoutData ?: return
        for (data in layoutData) {
            val homeId = data.homeId?.toString() ?: continue
            val items = data.items ?: continue
            val deviceIds = items.mapNotNull { it.deviceId }
            if (deviceIds.isNotEmpty()) {
                mmkv.putString(orderKey(homeId), deviceIds.joinToString(","))
            }
            for (item in items) {
                val deviceId = item.deviceId ?: continue
                val cardStyle = item.cardStyle ?: continue
                // For example, cardStyle 3 is logged and skipped, so that device keeps any earlier
                // local size.
                if (cardStyle != CARD_STYLE_LARGE && cardStyle != CARD_STYLE_SMALL) {
                    LogChannels.deviceLogger.error(
                        "DeviceRepo syncLayoutToLocal: unknown cardStyle=$cardStyle for deviceId=$deviceId, skip"
                    )
                    continue
                }
                mmkv.putInt(cardSizeKey(deviceId), cardStyle)
            }
        }
    }

    /**
     * Uploads the local order once, only when the server has none. An empty card list returns
     * without setting the flag, so a later refresh tries again. The flag is set before queuing, so
     * a failed upload is not retried.
     */
    private fun maybeUploadLocalOrder() {
        if (mmkv.getBoolean(KEY_LAYOUT_UPLOADED, false)) {
            LogChannels.deviceLogger.debug("DeviceRepo maybeUploadLocalOrder: already uploaded, skip")
            return
        }
        if (!cachedLayoutData?.layoutData.isNullOrEmpty()) {
            LogChannels.deviceLogger.info("DeviceRepo maybeUploadLocalOrder: server has data, mark uploaded")
            mmkv.putBoolean(KEY_LAYOUT_UPLOADED, true)
            return
        }
        val state = _deviceListState.value
        if (state.normalDevices.isEmpty() && state.longOfflineDevices.isEmpty()) {
            LogChannels.deviceLogger.debug("DeviceRepo maybeUploadLocalOrder: no local devices, skip")
            return
        }
        val homeId = resolveCurrentHome()?.id
        if (homeId == null) {
            LogChannels.deviceLogger.error("DeviceRepo maybeUploadLocalOrder: resolveCurrentHome is null, cannot upload")
            return
        }
        // Normal cards come before long-offline ones in the uploaded order.
        val devices = state.normalDevices + state.longOfflineDevices
        LogChannels.deviceLogger.info(
            "DeviceRepo maybeUploadLocalOrder: old version upgrade, uploading ${devices.size} devices for home=$homeId"
        )
        mmkv.putBoolean(KEY_LAYOUT_UPLOADED, true)
        saveDeviceLayout(homeId, devices)
    }

    /**
     * Skips both the debounce and the pending set, and renders with this reason alone.
     */
    private fun rebuildNow(reason: RebuildReason) {
        scope.launch { buildState(setOf(reason)) }
    }

    /**
     * The reason is stored before the signal, so the debounced drain that the signal triggers
     * always sees it.
     */
    internal fun scheduleRebuild(reason: RebuildReason) {
        synchronized(pendingRebuildReasons) {
            pendingRebuildReasons.add(reason)
        }
        _rebuildSignal.tryEmit(Unit)
    }

    /**
     * Copy and clear happen under one lock, so a reason added concurrently lands in either this
     * drain or the next, never neither.
     */
    internal fun drainRebuildReasons(): Set<RebuildReason> {
        synchronized(pendingRebuildReasons) {
            val reasons = pendingRebuildReasons.toSet()
            pendingRebuildReasons.clear()
            return reasons
        }
    }

    /**
     * The battery check runs after the render, and reads the same reasons, so a SWITCH_HOME or
     * REFRESH_FETCHED render always starts a fetch.
     */
    internal suspend fun buildState(reasons: Set<RebuildReason>) {
        renderState(reasons)
        refreshBatteryIfNeeded(reasons)
    }

    /**
     * Copies the device and group lists with toList on the calling thread, so computeState on
     * Dispatchers.Default works on snapshots.
     */
    private suspend fun renderState(reasons: Set<RebuildReason>) {
        val start = System.nanoTime()
        val generation = ++renderGeneration
        val micoManager = MicoFactory.getMicoManager()
        val allDevices = micoManager.allMicoList?.toList() ?: emptyList()
        val groupInfos = micoManager.groupInfos?.toList() ?: emptyList()
        val currHome = resolveCurrentHome()
        val offlineIds = cachedLongOfflineIds
        // Published before the generation check, so even a render that is later discarded updates
        // effectiveDevices.
        _effectiveDevices.value = allDevices
            .filter { !offlineIds.contains(it.deviceID) }
            .filter { !isSlaveDevice(it.deviceID, groupInfos) }
        // computeState also writes MMKV from this thread, pruning new-device marks and appending
        // to the saved order. It uses battery readings as they stand when this call starts.
        val state = withContext(Dispatchers.Default) {
            computeState(allDevices, groupInfos, currHome, offlineIds, batteryInfoCache)
        }
        // A discarded render that carried LAYOUT_FETCHED reschedules it, so a later render still
        // bumps layoutAppliedVersion. Other reasons are dropped, since the newer render recomputes
        // from the same sources.
        if (generation != renderGeneration) {
            // A newer render started meanwhile; it publishes instead of this one.
            if (reasons.contains(RebuildReason.LAYOUT_FETCHED)) scheduleRebuild(RebuildReason.LAYOUT_FETCHED)
            return
        }
        _currentHome.value = currHome
        _deviceListState.value = state
        // Runs after publishing, with the home this render resolved.
        ensureHomeForSingleDevice(_effectiveDevices.value, currHome)
        if (reasons.contains(RebuildReason.LAYOUT_FETCHED)) {
            _layoutAppliedVersion.value = _layoutAppliedVersion.value + 1L
        }
        val durationMs = (System.nanoTime() - start) / 1_000_000
        val homeDids = buildHomeMiotDids(currHome).size
        LogChannels.deviceLogger.info(
            "DeviceRepo state applied: reasons=${reasons.map { it.name }}, homeId=${currHome?.id}, " +
                "homeName=${currHome?.name}, homeDids=$homeDids, " +
                "homesAvailable=${VelvavioCacheManager.getHomeList()?.size}, all=${allDevices.size}, " +
                "normal=${state.normalDevices.size}, longOffline=${state.longOfflineDevices.size}, " +
                "isEmpty=${state.isEmpty}, durationMs=$durationMs"
        )
    }

    /**
     * Keeps devices whose miotDID is in the current home, drops group slaves, classifies the rest
     * and orders them by the saved order. It then splits them into normal and long-offline cards.
     * No home, or no device in it, returns early before any order key is written.
     */
    private fun computeState(
        allDevices: List<Admin.Mico>,
        groupInfos: List<Admin.DeviceGroupInfo>,
        currHome: Miot.Home?,
        longOfflineDeviceIds: Set<String>,
        batteryInfos: Map<String, BatteryInfo> = emptyMap()
    ): DeviceListState {
        val newDeviceIds = pruneNewDeviceIds(allDevices.mapTo(LinkedHashSet()) { it.deviceID })
        val homeDids = buildHomeMiotDids(currHome)
        val roomNames = buildRoomNameMap(currHome)
        val homeDevices = if (homeDids.isEmpty()) {
            emptyList()
        } else {
            allDevices.filter { homeDids.contains(it.miotDID) }
        }
        if (homeDevices.isEmpty()) {
            return DeviceListState(false)
        }
        val homeId = currHome?.id
        val customOrder = getCustomOrder(homeId)
        var pendingDevices = homeDevices
            .filter { !isSlaveDevice(it.deviceID, groupInfos) }
            .map { mico ->
                val type = DeviceCardTypeClassifier.classify(mico, groupInfos)
                val groupInfo = groupInfos.firstOrNull { it.masterDeviceID == mico.deviceID }
                PendingDevice(mico, type, groupInfo)
            }
        // Sorting before the card loop makes largeCandidateIndex follow the saved order. Devices
        // missing from the order sort last in their list order, because sortedBy is stable.
        if (customOrder.isNotEmpty()) {
            val orderIndex = customOrder.withIndex().associate { (index, id) -> id to index }
            pendingDevices = pendingDevices.sortedBy { orderIndex[it.mico.deviceID] ?: Int.MAX_VALUE }
        }

        val normalDevices = ArrayList<DeviceCardItem>()
        val longOfflineDevices = ArrayList<DeviceCardItem>()
        // 只统计可显示为大卡片的在线设备的序号，用于默认大卡片判断
        var largeCandidateIndex = 0
        for ((mico, type, groupInfo) in pendingDevices) {
            val isLongOffline = longOfflineDeviceIds.contains(mico.deviceID)
            // For example, devices A (large-capable, online), B (long offline) and C
            // (large-capable, online) get indices 0, -1 and 1.
            val largeIndex = if (!isLongOffline && type.supportsLargeCard) largeCandidateIndex++ else -1
            // A saved size wins over the default, and any stored value other than CARD_STYLE_LARGE
            // means small. Accessories and long-offline devices are always small.
            val isLargeCard = if (!type.isAccessory && !isLongOffline) {
                when (getUserCardSize(mico.deviceID)) {
                    null -> DeviceCardTypeClassifier.determineDefaultLargeCard(type, largeIndex)
                    CARD_STYLE_LARGE -> true
                    else -> false
                }
            } else {
                false
            }
            val item = DeviceCardItem(
                mico.deviceID,
                mico.name ?: mico.displayName ?: mico.hardware ?: "",
                roomNames[mico.miotDID] ?: "",
                mico.isOnline(),
                mico.hardwareType,
                type,
                isLargeCard,
                newDeviceIds.contains(mico.deviceID),
                groupInfo,
                groupInfo != null,
                hasDeviceInGroup(groupInfo, true),
                hasDeviceInGroup(groupInfo, false),
                batteryInfos[mico.deviceID]?.capacity,
                batteryInfos[mico.deviceID]?.isCharging == true,
                isLongOffline,
                MicoDeviceUtils.isDongle(mico),
                mico
            )
            if (isLongOffline) {
                longOfflineDevices.add(item)
            } else {
                normalDevices.add(item)
            }
        }
        // New devices then move to the end. Both sorts are stable, so order [a,b,c] with b marked
        // new gives a, c, b.
        applyCustomOrder(normalDevices, customOrder)
        sortNewDevicesLast(normalDevices)
        // Only normal cards are passed, so long-offline devices missing from the order are not
        // appended. New devices are appended in their post-sort positions.
        ensureDeviceInOrder(normalDevices.map { it.deviceId }, customOrder, homeId)
        return DeviceListState(false, normalDevices, longOfflineDevices)
    }

    /**
     * Ids missing from the order get Int.MAX_VALUE and keep their relative positions after the
     * ordered ones.
     */
    private fun applyCustomOrder(items: MutableList<DeviceCardItem>, order: List<String>) {
        if (order.isEmpty()) return
        val orderIndex = order.withIndex().associate { (index, id) -> id to index }
        items.sortBy { orderIndex[it.deviceId] ?: Int.MAX_VALUE }
    }

    /**
     * false sorts before true, and the sort is stable, so both groups keep their order.
     */
    private fun sortNewDevicesLast(items: MutableList<DeviceCardItem>) {
        if (items.size < 2) return
        if (items.none { it.isNewDevice }) return
        items.sortBy { it.isNewDevice }
    }

    /** 把排序中还没有的设备追加到末尾并保存 */
    private fun ensureDeviceInOrder(deviceIds: List<String>, order: List<String>, homeId: String?) {
        // Keeps every existing entry, including ids of devices no longer present, and writes only
        // when something was appended. For example, saved "a,b" with devices b and c becomes
        // "a,b,c".
        if (homeId == null) return
        val merged = order.toMutableList()
        var changed = false
        for (deviceId in deviceIds) {
            if (!merged.contains(deviceId)) {
                merged.add(deviceId)
                changed = true
            }
        }
        if (changed) {
            mmkv.putString(orderKey(homeId), merged.joinToString(","))
        }
    }

    /**
     * Blank pieces are dropped, so "a,,b" gives [a,b]. A repeated id ends up at its last position,
     * because associate keeps the later index.
     */
    private fun getCustomOrder(homeId: String?): List<String> {
        if (homeId == null) return emptyList()
        val saved = mmkv.getString(orderKey(homeId), null) ?: return emptyList()
        return saved.split(",").filter { !it.isBlank() }
    }

    /**
     * Null means the user never chose a size, which is why containsKey is checked instead of
     * relying on the getInt default.
     */
    private fun getUserCardSize(deviceId: String): Int? {
        val key = cardSizeKey(deviceId)
        return if (mmkv.containsKey(key)) mmkv.getInt(key, 0) else null
    }

    /**
     * A device is a slave when some group lists it among its wireless devices and it is not that
     * group's master.
     */
    private fun isSlaveDevice(deviceId: String, groupInfos: List<Admin.DeviceGroupInfo>): Boolean {
        return groupInfos.any { info ->
            info.masterDeviceID != deviceId &&
                info.wirelessDeviceList?.any { it.deviceId == deviceId } == true
        }
    }

    /**
     * isDongle picks the test: with true, any slave whose hardware contains the fixed code string,
     * ignoring case; with false, any slave DeviceCardTypeClassifier reports as subwoofer hardware.
     * No group, or no list, gives false.
     */
    private fun hasDeviceInGroup(groupInfo: Admin.DeviceGroupInfo?, isDongle: Boolean): Boolean {
        if (groupInfo?.wirelessDeviceList == null) return false
        val wirelessDeviceList: List<Admin.DeviceGroupInfo.SlaveDeviceInfo> = groupInfo.wirelessDeviceList
        return wirelessDeviceList.any { info ->
            if (isDongle) {
                info.hardware?.contains("OH50", ignoreCase = true) == true
            } else {
                DeviceCardTypeClassifier.isSubwooferHardware(info.hardware)
            }
        }
    }

    /**
     * A null set from MMKV becomes empty. Callers copy the set before changing it.
     */
    private fun getNewDeviceIds(): Set<String> =
        mmkv.getStringSet(KEY_NEW_DEVICES, emptySet()) ?: emptySet()

    /** 去掉已不存在的设备的新设备标记 */
    private fun pruneNewDeviceIds(currentIds: Set<String>): Set<String> {
        // Writes back only when something was dropped. For example, marks {a,b} with current
        // devices {b,c} store and return {b}.
        val newDeviceIds = getNewDeviceIds()
        if (newDeviceIds.isEmpty()) return newDeviceIds
        val remaining = newDeviceIds.intersect(currentIds)
        if (remaining.size != newDeviceIds.size) {
            mmkv.putStringSet(KEY_NEW_DEVICES, remaining)
        }
        return remaining
    }

    /**
     * With exactly one effective device that lives in another home, switches to that home once. It
     * skips when the account changed, no home is set, the home list is empty, the device was
     * handled already or a switch is running. A device already in the current home is recorded as
     * handled.
     */
    private fun ensureHomeForSingleDevice(effective: List<Admin.Mico>, currHome: Miot.Home?) {
        if (effective.size != 1) return
        if (!isAccountInSync()) {
            LogChannels.deviceLogger.warn(
                "DeviceRepo skip auto switch: account changed mmkv=$mmkvUserId, current=${currentUserId()}"
            )
            return
        }
        if (currHome == null) return
        if (VelvavioCacheManager.getHomeList().isNullOrEmpty()) return
        val device = effective.first()
        if (device.deviceID == autoSwitchedDeviceId || autoSwitchInProgress) return
        val target = findHomeOfDevice(device) ?: return
        if (target.id == currHome.id) {
            autoSwitchedDeviceId = device.deviceID
            return
        }
        autoSwitchInProgress = true
        LogChannels.deviceLogger.info(
            "DeviceRepo auto switch home: ${currHome.id} -> ${target.id}(${target.name}), deviceId=${device.deviceID}"
        )
        // switchHome persists, publishes and renders, the Velvavio current home is then set on
        // Main, and the server gets the home id last. After an exception the device is not
        // recorded, so a later render may try again.
        scope.launch {
            try {
                switchHome(target)
                withContext(Dispatchers.Main) {
                    VelvavioCacheManager.setCurrentHome(target, MijiaEvent.Reason.HOME_ACTIVITY)
                }
                saveCurrentHomeToServer(target.id)
                autoSwitchedDeviceId = device.deviceID
            } catch (e: Exception) {
                LogChannels.deviceLogger.error("DeviceRepo auto switch home failed: ${e.message}")
            } finally {
                autoSwitchInProgress = false
            }
        }
    }

    /**
     * Limits the request to online devices with POWER_CAPACITY and skips the call when none
     * qualify. The fully qualified call reaches the top-level function of the same name, since an
     * unqualified call would resolve to this member.
     */
    private suspend fun fetchBatteryInfos(devices: List<Admin.Mico>): Map<String, BatteryInfo> {
        val candidates = devices.filter {
            it.isOnline() && it.hasCapability(MicoCapability.POWER_CAPACITY)
        }
        if (candidates.isEmpty()) return emptyMap()
        return com.xiaomi.mico.device.repo.fetchBatteryInfos(candidates)
    }

    /**
     * Fetches when the reasons ask for it, the TTL has passed or the set of capable ids changed.
     * Time and ids are recorded before the fetch, so a failed or cancelled fetch still counts for
     * the TTL. For example, a CARD_SIZE_CHANGED render 10 s after a fetch, with the same devices,
     * does nothing.
     */
    private fun refreshBatteryIfNeeded(reasons: Set<RebuildReason>) {
        val devices = MicoFactory.getMicoManager().allMicoList?.toList() ?: return
        val candidates = devices.filter {
            it.isOnline() && it.hasCapability(MicoCapability.POWER_CAPACITY)
        }
        val candidateIds = candidates.map { it.deviceID }.toSet()
        if (candidateIds.isEmpty()) return

        val shouldFetch = reasons.any { it == RebuildReason.SWITCH_HOME || it == RebuildReason.REFRESH_FETCHED } ||
            System.currentTimeMillis() - batteryFetchedAt > BATTERY_CACHE_TTL_MS ||
            candidateIds != batteryFetchedIds

        if (!shouldFetch) return
        batteryFetchedAt = System.currentTimeMillis()
        batteryFetchedIds = candidateIds
        batteryFetchJob?.cancel()
        // A new fetch replaces the running one. A rebuild is scheduled only when the readings
        // changed, so the BATTERY_UPDATED render it causes does not start another fetch within the
        // TTL.
        batteryFetchJob = scope.launch {
            val fresh = fetchBatteryInfos(devices)
            if (fresh == batteryInfoCache) return@launch
            batteryInfoCache = fresh
            scheduleRebuild(RebuildReason.BATTERY_UPDATED)
        }
    }

    /**
     * Uploads one home's cards and reports that same home as current.
     */
    fun saveDeviceLayout(homeId: String, devices: List<DeviceCardItem>) {
        LogChannels.deviceLogger.info("DeviceRepo saveDeviceLayout: homeId=$homeId, count=${devices.size}")
        saveDeviceLayoutForHomes(listOf(homeId to devices), homeId)
    }

    /**
     * Only enqueues a copy of the list and returns before the upload runs.
     */
    fun saveDeviceLayoutForHomes(
        homeLayouts: List<Pair<String, List<DeviceCardItem>>>,
        currentHomeId: String?
    ) {
        LogChannels.deviceLogger.info(
            "DeviceRepo saveDeviceLayoutForHomes: enqueue homes=${homeLayouts.size}, currentHomeId=$currentHomeId, " +
                "details=${homeLayouts.map { (homeId, items) -> "$homeId:${items.size}" }}"
        )
        val task = LayoutSaveTask(homeLayouts.toList(), currentHomeId)
        val result = layoutSaveQueue.trySend(task)
        if (!result.isSuccess) {
            LogChannels.deviceLogger.error("DeviceRepo saveDeviceLayoutForHomes: enqueue failed, queue closed")
        }
    }

    /**
     * Runs on the save thread. Homes with non-numeric ids are dropped. A card's style is its saved
     * size when one exists, else its current isLargeCard, read at upload time rather than at
     * enqueue time.
     */
    private suspend fun performSaveLayout(task: LayoutSaveTask) {
        val currentHomeId = task.currentHomeId
        val layouts = task.homeLayouts.mapNotNull { (homeId, items) ->
            val homeIdValue = homeId.toLongOrNull()
            if (homeIdValue == null) {
                LogChannels.deviceLogger.error("DeviceRepo saveDeviceLayoutForHomes: invalid homeId=$homeId, skip")
                null
            } else {
                SaveDeviceLayoutRequest.HomeLayoutData(
                    homeIdValue,
                    items.map { item ->
                        val cardStyle = getUserCardSize(item.deviceId)
                            ?: if (item.isLargeCard) CARD_STYLE_LARGE else CARD_STYLE_SMALL
                        SaveDeviceLayoutRequest.LayoutItem(item.deviceId, cardStyle)
                    }
                )
            }
        }
        // For example, "12" becomes 12, while a non-numeric id becomes null and is logged.
        val currentHomeIdValue = currentHomeId?.toLongOrNull()
        if (currentHomeId != null && currentHomeIdValue == null) {
            LogChannels.deviceLogger.error(
                "DeviceRepo saveDeviceLayoutForHomes: invalid currentHomeId=$currentHomeId, sending null"
            )
        }
        // An empty layout list is sent as null, so a task from saveCurrentHomeToServer carries
        // only the current home id. The result is logged and never retried.
        val request = SaveDeviceLayoutRequest(layouts.takeIf { it.isNotEmpty() }, currentHomeIdValue)
        when (val result = DeviceApiHelper.saveDeviceLayout(request)) {
            is ApiResult.Success -> LogChannels.deviceLogger.info(
                "DeviceRepo saveDeviceLayoutForHomes success: homes=${layouts.size}, currentHomeId=$currentHomeId"
            )
            is ApiResult.Error -> LogChannels.deviceLogger.error(
                "DeviceRepo saveDeviceLayoutForHomes failed: code=${result.code}, message=${result.message}, " +
                    "homes=${layouts.size}, currentHomeId=$currentHomeId"
            )
        }
    }

    /** 标记设备为新发现 */
    fun markDeviceNew(deviceId: String) {
        // Works on a copy. The write and rebuild happen only when the id was not marked yet.
        val ids = getNewDeviceIds().toMutableSet()
        if (ids.add(deviceId)) {
            LogChannels.deviceLogger.info("DeviceRepo markDeviceNew: id=$deviceId, total=${ids.size}")
            mmkv.putStringSet(KEY_NEW_DEVICES, ids)
            scheduleRebuild(RebuildReason.NEW_DEVICE_CHANGED)
        }
    }

    /** 清除所有新设备标记 */
    fun clearAllNewDevices() {
        // Removes the key only when marks exist, so clearing an empty set schedules no rebuild.
        val ids = getNewDeviceIds()
        if (ids.isNotEmpty()) {
            mmkv.remove(KEY_NEW_DEVICES)
            scheduleRebuild(RebuildReason.NEW_DEVICE_CHANGED)
        }
    }

    /**
     * Overwrites the current home's order without a rebuild or upload. Devices left out of the
     * list are appended again by ensureDeviceInOrder on the next render.
     */
    fun saveDeviceOrder(orderedDeviceIds: List<String>) {
        val homeId = resolveCurrentHome()?.id ?: run {
            LogChannels.deviceLogger.error("DeviceRepo saveDeviceOrder: resolveCurrentHome is null, skip")
            return
        }
        LogChannels.deviceLogger.info("DeviceRepo saveDeviceOrder: homeId=$homeId, count=${orderedDeviceIds.size}")
        mmkv.putString(orderKey(homeId), orderedDeviceIds.joinToString(","))
    }

    /**
     * Stored locally only. performSaveLayout reads this value for the device in the next layout
     * upload.
     */
    fun updateCardSize(deviceId: String, isLarge: Boolean) {
        LogChannels.deviceLogger.info("DeviceRepo updateCardSize: deviceId=$deviceId, cardStyle=${if (isLarge) 1 else 2}")
        mmkv.putInt(cardSizeKey(deviceId), if (isLarge) CARD_STYLE_LARGE else CARD_STYLE_SMALL)
        scheduleRebuild(RebuildReason.CARD_SIZE_CHANGED)
    }

    /**
     * Saves and publishes the home before the render, so collectors see it at once and the render
     * resolves the same home from the saved id. Nothing is sent to the server here.
     */
    fun switchHome(home: Miot.Home) {
        LogChannels.deviceLogger.info("DeviceRepo switchHome: id=${home.id}, name=${home.name}")
        saveCurrentHomeId(home.id)
        _currentHome.value = home
        rebuildNow(RebuildReason.SWITCH_HOME)
    }

    /** 将当前家庭持久化到服务器 */
    fun saveCurrentHomeToServer(currentHomeId: String) {
        // Queues a task with no layouts, which reports only the current home id.
        LogChannels.deviceLogger.info("DeviceRepo saveCurrentHomeToServer: homeId=$currentHomeId")
        saveDeviceLayoutForHomes(emptyList(), currentHomeId)
    }

    /**
     * Consumes the channel until it is closed. A failure is caught per task, so later uploads
     * still run. The worker is a child of scope, so scope.cancel stops it as well.
     */
    private fun startLayoutSaveWorker() {
        scope.launch(layoutSaveDispatcher) {
            for (task in layoutSaveQueue) {
                try {
                    performSaveLayout(task)
                } catch (e: Exception) {
                    LogChannels.deviceLogger.error("DeviceRepo saveDeviceLayoutForHomes failed: ${e.message}")
                }
            }
        }
    }

    /**
     * A change of the Velvavio current home triggers a full refresh without the layout fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeChanged(event: MijiaEvent.CurrHomeChangedEvent) {
        LogChannels.deviceLogger.info(
            "DeviceRepo event: VelvavioCurrHomeChanged, homeId=${event.homeId}, reason=${event.reason}"
        )
        refresh(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        // Only rebuilds from the caches, through the debounce.
        scheduleRebuild(RebuildReason.HOME_INFO_CHANGED)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicoInfoUpdate(event: MicoEvent.CurrentMicoInfoUpdate) {
        // Only rebuilds from the caches, through the debounce.
        scheduleRebuild(RebuildReason.CURRENT_MICO_UPDATED)
    }

    /**
     * Unregisters first so no event schedules new work, then closes the queue so new saves fail.
     * Cancelling the scope stops the worker, so tasks still queued are not sent. Last, the
     * executor is closed and the singleton cleared, so getInstance builds a new repository.
     */
    fun destroy() {
        EventBus.getDefault().unregister(this)
        layoutSaveQueue.close()
        scope.cancel()
        layoutSaveDispatcher.close()
        synchronized(Companion) {
            instance = null
        }
    }

}

/**
 * 判断 [mico] 是否是"未指派"设备（miotDID 非空但 homeId 无效：null / empty / "unknown"）。
 */
fun isUnassignedDeviceForDefaultHome(mico: Admin.Mico, homeId: String?): Boolean =
    !mico.miotDID.isNullOrEmpty() && (homeId.isNullOrEmpty() || homeId == "unknown")

/**
 * fallback 选家规则：
 * 1. 优先保留 [velvavioCurrHome]——若它真实且存在于 [homes] 里；
 * 2. 否则取 [homes] 中第一个真实家（id 非 "-1"/"unknown"）；
 * 3. 都没有时返回真实的 [velvavioCurrHome]，否则返回 null。
 */
fun pickFallbackHome(
    homes: List<Miot.Home>,
    velvavioCurrHome: Miot.Home?
): Miot.Home? {
    // Both placeholder ids count as not real, so this function never returns the DEFAULT_HOME_ID
    // home.
    fun isRealHome(home: Miot.Home): Boolean = home.id != "-1" && home.id != "unknown"

    // For example, a Velvavio home with id "unknown" is not preferred, and the first real home in
    // the list is picked instead.
    val preferred = velvavioCurrHome?.takeIf { isRealHome(it) }
    // Matched by id, so the instance from homes is returned, not velvavioCurrHome itself.
    val preferredInList = preferred?.let { p -> homes.firstOrNull { it.id == p.id } }
    // If homes is empty or has only placeholders, a real velvavioCurrHome is still returned even
    // though it is absent from homes.
    return preferredInList ?: homes.firstOrNull { isRealHome(it) } ?: preferred
}
