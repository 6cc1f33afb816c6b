/*
 * Keeps one process-wide playback device selection and a small pool of per-device player sessions;
 * launched work runs in scopes on Dispatchers.Main.immediate. The selection is restored from MMKV
 * or picked from the current home. Its query id is resolved through multi-room or stereo grouping,
 * and a shared PlayerControllerSession for that id is published on currentSession with
 * playlistObserver bound to it. Callers pair acquire with release per device: entries for the
 * selected device borrow and follow the shared session, while other entries own a session that is
 * paused when unreferenced and evicted once more than six sit idle. Selection changes run under
 * switchMutex and recompute selectedMicoState and connectionState, and changed ids are emitted on
 * refreshedDeviceIds; init must run first so the EventBus subscription and
 * observeDeviceListUpdates are set up.
 */
package com.xiaomi.mico.music.player.controller

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.device.repo.DeviceRepository
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger3
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal object PlayerSessionPool {
    private const val KEY_CURRENT_DEVICE_ID = "current_device_id"

    /**
     * Upper bound on entries with refCount zero that are not linked. evictIfOverLimit removes the
     * oldest by lastAccessTime beyond this, so 8 idle entries lose their two oldest.
     */
    private const val MAX_IDLE_SESSIONS = 6

    private const val MMKV_ID = "player_control_device"

    /**
     * Delay before a requested pause runs, so a pause quickly followed by resume or acquire
     * removes the queued Runnable instead of pausing and restarting the session.
     */
    private const val PAUSE_DELAY_MS = 300L

    private const val TAG = "SessionPool"

    /**
     * Set true only in handleDeviceListUpdated and reset to false by init, onAccountChanged and
     * onDeviceListLoadFailed; it is passed to SelectedMicoStateResolver.resolve together with the
     * selected id.
     */
    internal var deviceListResolved = false

    /**
     * Collector that feeds the shared session's state into playlistObserver; bindPlaylistObserver
     * cancels it before launching a new one, so only one session feeds the observer at a time.
     */
    internal var playlistObserverJob: Job? = null

    /**
     * Holds the user's selected device id under KEY_CURRENT_DEVICE_ID across restarts; opened
     * lazily on first access.
     */
    internal val mmkv: MMKV by lazy { MMKV.mmkvWithID("player_control_device") }

    /**
     * SupervisorJob keeps a failing child from cancelling its siblings, and Main.immediate runs
     * launched work without re-dispatching when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Serializes selection changes: init's second pass, switchDevice, onDeviceBound,
     * refreshQueryDeviceId, home and device list changes and onAccountChanged all work inside
     * withLock, so two selections never interleave their field updates.
     */
    internal val switchMutex = Mutex()

    /**
     * Device shown as selected; null when the home has no devices or after an account change. It
     * differs from _queryDeviceId when the device belongs to a group.
     */
    internal val _selectedDeviceId = MutableStateFlow<String?>(null)

    val selectedDeviceId: StateFlow<String?> = _selectedDeviceId.asStateFlow()

    /** Follows the device list updates (observeDeviceListUpdates) from the first init on. */
    private var deviceListObserver: Job? = null

    private val _selectedMicoState = MutableStateFlow<SelectedMicoState>(SelectedMicoState.Loading)

    val selectedMicoState: StateFlow<SelectedMicoState> = _selectedMicoState.asStateFlow()

    /**
     * Device whose player state is actually queried, produced by resolveQueryDeviceId; a stereo
     * member maps to its group's server, for example.
     */
    internal val _queryDeviceId = MutableStateFlow<String?>(null)

    val queryDeviceId: StateFlow<String?> = _queryDeviceId.asStateFlow()

    internal val playlistObserver = PlaylistChangeObserver()

    /**
     * Shared session for the query device. Each selection change replaces it with a new instance,
     * and linked entries follow it through collectLatest.
     */
    internal val _currentSession = MutableStateFlow<PlayerControllerSession?>(null)

    val currentSession: StateFlow<PlayerControllerSession?> = _currentSession.asStateFlow()

    /**
     * Snapshot of playable device ids in the current home, recomputed after each selection change
     * and emptied on account change.
     */
    internal var knownPlayableDeviceIds: Set<String> = emptySet()

    private val _connectionState =
        MutableStateFlow(PlayerControllerV3.ConnectionState.NORMAL)

    val connectionState: StateFlow<PlayerControllerV3.ConnectionState> =
        _connectionState.asStateFlow()

    /**
     * Pool keyed by the device id given to acquire; keys are compared case-sensitively, and
     * eviction order comes from lastAccessTime rather than insertion order.
     */
    private val entries = LinkedHashMap<String, Entry>()

    /**
     * Main-looper handler that runs the delayed pause Runnables posted by pause().
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * One extra buffer slot with DROP_OLDEST means emit never suspends; if subscribers lag, only
     * the newest set of ids is kept.
     */
    internal val _refreshedDeviceIds = MutableSharedFlow<Set<String>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val refreshedDeviceIds: SharedFlow<Set<String>> = _refreshedDeviceIds.asSharedFlow()

    /**
     * Pool slot for one device. refCount counts outstanding acquire calls, pendingPause holds the
     * delayed pause posted by pause(), and lastAccessTime orders eviction. A linked entry borrows
     * currentSession, and its followJob swaps session and queryDeviceId whenever that flow
     * changes. An unlinked entry owns its session, and its scope runs the state collector.
     */
    internal class Entry(
        var session: PlayerControllerSession,
        val observer: PlaybackMetadataObserver,
        val scope: CoroutineScope,
        var queryDeviceId: String,
        var refCount: Int = 0,
        var pendingPause: Runnable? = null,
        var lastAccessTime: Long = System.currentTimeMillis(),
        val linkedToCurrentSession: Boolean = false,
        var followJob: Job? = null
    )

    /**
     * The stored id may name a device that has since left the home; init checks home membership
     * and dongle status before using it.
     */
    fun getCachedDeviceId(): String? {
        return mmkv.decodeString("current_device_id")
    }

    /**
     * Reads the album source from the shared session's latest raw status and returns 0 when there
     * is no session, state or raw status.
     */
    fun getK03AlbumSource(): Int {
        return _currentSession.value?.state?.value?.rawPlayerStatus?.album_source ?: 0
    }

    fun getPlayingMico(): Admin.Mico? {
        return resolvePlayingMico()
    }

    /**
     * Prefers the query device and falls back to the selected device; empty ids are treated like
     * null. Null means neither id is found in the manager's full list.
     */
    private fun resolvePlayingMico(): Admin.Mico? {
        val micoManager: IMicoManager = MicoFactory.getMicoManager()

        _queryDeviceId.value
            ?.takeIf { it.isNotEmpty() }
            ?.let { queryDeviceId -> micoManager.getMicoFromAllList(queryDeviceId) }
            ?.let { return it }

        return _selectedDeviceId.value
            ?.takeIf { it.isNotEmpty() }
            ?.let { deviceId -> micoManager.getMicoFromAllList(deviceId) }
    }

    /**
     * Can be called again: the EventBus registration and the device list observer are only created
     * once, and the selection is recomputed first synchronously, then again under the mutex.
     */
    fun init() {
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (deviceListObserver == null) {
            deviceListObserver = scope.launch { observeDeviceListUpdates() }
        }
        // Reset so the selection state reads as not yet resolved until handleDeviceListUpdated
        // sets it again.
        deviceListResolved = false
        val homeRepository = DeviceRepository.getInstance()
        val currentHome = homeRepository.resolveCurrentHomeNow()
        val cachedId = getCachedDeviceId()
        // Fast path: a cached non-dongle device still in the current home goes through
        // forceApplyDevice, which neither rewrites MMKV nor emits refreshedDeviceIds. Otherwise a
        // device is picked from the home.
        if (cachedId != null && !isDeviceDongle(cachedId) && homeRepository.isDeviceInHome(cachedId, currentHome)) {
            forceApplyDevice(cachedId)
        } else {
            selectDeviceForHome()
        }
        knownPlayableDeviceIds = currentPlayableDeviceIds()
        refreshSelectedMicoState()
        refreshConnectionState()
        // Second pass under the mutex after the synchronous one, so it is ordered after any
        // selection change already queued.
        scope.launch {
            switchMutex.withLock {
                val deviceId = _selectedDeviceId.value
                // isDeviceValid checks current-home membership only, so a device from another home
                // is replaced here.
                if (deviceId == null || !isDeviceValid(deviceId)) {
                    selectDeviceForHome()
                    knownPlayableDeviceIds = currentPlayableDeviceIds()
                } else if (_currentSession.value == null) {
                    applyDevice(deviceId)
                    knownPlayableDeviceIds = currentPlayableDeviceIds()
                }

                refreshSelectedMicoState()
                refreshConnectionState()
            }
        }
    }

    /**
     * Tears down the old account's state under the mutex, then selects a device for the new home.
     * The EventBus subscription is removed here and is only added again by init.
     */
    fun onAccountChanged() {
        EventBus.getDefault().unregister(this)
        scope.launch {
            switchMutex.withLock {
                _selectedDeviceId.value = null
                _queryDeviceId.value = null
                playlistObserverJob?.cancel()
                // Each session is paused and each entry's scope cancelled before the map is
                // cleared, so no collector keeps feeding an observer built for the old account.
                _currentSession.value?.pause()
                _currentSession.value = null
                for (entry in entries.values) {
                    entry.followJob?.cancel()
                    entry.session.pause()
                    entry.observer.reset()
                    entry.scope.cancel()
                }

                entries.clear()
                knownPlayableDeviceIds = emptySet()
                // NO_DEVICE and the first refreshSelectedMicoState publish an empty state before
                // selectDeviceForHome picks a device; both are then recomputed.
                _connectionState.value = PlayerControllerV3.ConnectionState.NO_DEVICE
                deviceListResolved = false
                refreshSelectedMicoState()

                selectDeviceForHome()
                knownPlayableDeviceIds = currentPlayableDeviceIds()
                refreshSelectedMicoState()
                refreshConnectionState()
                Logger3.tag("SessionPool")
                    .debug("onAccountChanged: pool cleared, re-initialized")
            }
        }
    }

    /**
     * Returns a handle, creating or reusing a pool entry and incrementing refCount; each call must
     * be paired with release(deviceId).
     */
    fun acquire(deviceId: String): SessionHandle {
        val existing = entries[deviceId]
        // A linked entry whose follower has ended, or that holds an outdated session, is replaced
        // first; rebuildStaleEntry carries over its refCount.
        if (existing != null && isStaleLinkedEntry(existing)) {
            rebuildStaleEntry(deviceId, existing)
        }

        var entry = entries[deviceId]
        if (entry == null) {
            // Linking requires the id to equal the selected id ignoring case and a shared session
            // to exist; otherwise the entry gets its own session for the resolved query id.
            val canLink = deviceId.equals(_selectedDeviceId.value, ignoreCase = true)
            val sharedSession = _currentSession.value
            entry = if (canLink && sharedSession != null) {
                createLinkedEntry(deviceId, sharedSession)
            } else {
                createEntry(deviceId, resolveQueryDeviceId(deviceId))
            }
            entries[deviceId] = entry
        }
        entry.refCount++
        entry.lastAccessTime = System.currentTimeMillis()
        // Only unlinked entries manage their session's lifecycle here: a queued pause is cancelled
        // and a paused session resumed. A linked entry leaves the shared session to the selection
        // logic.
        if (!entry.linkedToCurrentSession) {
            entry.pendingPause?.let {
                handler.removeCallbacks(it)
                entry.pendingPause = null
            }
            if (!entry.session.isActive()) {
                entry.session.resume()
            }
        }

        // observer 尚无元数据而会话已有播放状态时，用当前状态补齐
        val state = entry.session.state.value
        if (entry.observer.currentMetadata == null
            && (state.playStatus != PlayStatus.IDLE || state.audioId > 0)
        ) {
            entry.observer.onStateUpdated(state)
        }

        Logger3.tag("SessionPool")
            .debug(
                "acquire: deviceId=$deviceId, queryDeviceId=${entry.queryDeviceId}, " +
                    "refCount=${entry.refCount}, linked=${entry.linkedToCurrentSession}"
            )
        return SessionHandle(entry.session, entry.observer)
    }

    /**
     * Decrements refCount and ignores unknown ids. At zero, a linked entry is dropped at once (its
     * follower and scope are cancelled, the shared session is untouched), while an unlinked entry
     * is paused immediately and kept for reuse until eviction.
     */
    fun release(deviceId: String) {
        val entry = entries[deviceId] ?: return
        entry.refCount--
        Logger3.tag("SessionPool")
            .debug("release: deviceId=$deviceId, refCount=${entry.refCount}, linked=${entry.linkedToCurrentSession}")
        if (entry.refCount > 0) return
        // Clamps extra releases: after one acquire and two releases, the count goes 0 and then -1,
        // and both times it is stored as 0.
        entry.refCount = 0

        if (entry.linkedToCurrentSession) {
            entry.followJob?.cancel()
            entry.scope.cancel()
            entries.remove(deviceId)
            return
        }

        // The immediate pause supersedes any delayed one still queued.
        entry.pendingPause?.let { handler.removeCallbacks(it) }
        entry.pendingPause = null
        entry.session.pause()

        // Eviction runs only here, when an entry has just become idle.
        evictIfOverLimit()
    }

    /**
     * Drops every entry. Unlinked sessions are paused, the shared session keeps running, and
     * refCounts are discarded, so later release calls find nothing and return.
     */
    fun releaseAll() {
        Logger3.tag("SessionPool").debug("releaseAll: count=${entries.size}")
        for (entry in entries.values) {
            entry.followJob?.cancel()
            entry.pendingPause?.let { handler.removeCallbacks(it) }
            if (!entry.linkedToCurrentSession) {
                entry.session.pause()
            }
            entry.observer.reset()
            entry.scope.cancel()
        }
        entries.clear()
    }

    /**
     * Schedules a pause PAUSE_DELAY_MS later instead of pausing now. Nothing is scheduled for
     * linked entries, while more than one holder exists, or when a pause is already queued.
     */
    fun pause(deviceId: String) {
        val entry = entries[deviceId] ?: return
        if (entry.linkedToCurrentSession) return
        if (entry.refCount > 1) return
        if (entry.pendingPause != null) return

        val runnable = Runnable {
            entry.pendingPause = null
            // Rechecked when the Runnable runs, so a holder count above one or a session that is
            // already paused is left alone.
            if (entry.refCount <= 1 && entry.session.isActive()) {
                Logger3.tag("SessionPool").debug("pause executed: deviceId=$deviceId")
                entry.session.pause()
            }
        }
        entry.pendingPause = runnable
        handler.postDelayed(runnable, PAUSE_DELAY_MS)
    }

    /**
     * Cancels a queued pause, restarts the session if it is paused and refreshes lastAccessTime
     * for eviction; refCount is not changed.
     */
    fun resume(deviceId: String) {
        val entry = entries[deviceId] ?: return
        if (entry.linkedToCurrentSession) return

        entry.pendingPause?.let {
            handler.removeCallbacks(it)
            entry.pendingPause = null
        }
        entry.lastAccessTime = System.currentTimeMillis()
        if (!entry.session.isActive()) {
            entry.session.resume()
        }

        // observer 尚无元数据而会话已有播放状态时，用当前状态补齐
        val state = entry.session.state.value
        if (entry.observer.currentMetadata == null
            && (state.playStatus != PlayStatus.IDLE || state.audioId > 0)
        ) {
            entry.observer.onStateUpdated(state)
        }
    }

    /**
     * Dongles are rejected before launching. Inside the lock, applyDevice checks again and only
     * refreshes the state when the device is already selected.
     */
    fun switchDevice(deviceId: String) {
        if (isDeviceDongle(deviceId)) return
        scope.launch {
            switchMutex.withLock {
                applyDevice(deviceId)
                knownPlayableDeviceIds = currentPlayableDeviceIds()
            }
        }
    }

    /**
     * Runs the same locked applyDevice path as switchDevice and also skips dongles.
     */
    fun onDeviceBound(deviceId: String) {
        if (isDeviceDongle(deviceId)) return
        scope.launch {
            switchMutex.withLock {
                applyDevice(deviceId)
                knownPlayableDeviceIds = currentPlayableDeviceIds()
            }
        }
    }

    /**
     * Runs without the mutex. It marks the list unresolved and recomputes the connection state
     * from the device list the manager currently holds.
     */
    fun onDeviceListLoadFailed() {
        scope.launch {
            deviceListResolved = false
            _connectionState.value = PlayerControllerV3.ConnectionState.NO_DEVICE
            refreshConnectionState()
        }
    }

    /**
     * Re-resolves the query id for the current selection. For example, a selected device that now
     * sits in a stereo group served by S resolves to S, so a new shared session for S replaces the
     * old one and linked entries follow through their followers. Unlinked entries are checked
     * afterwards.
     */
    fun refreshQueryDeviceId() {
        scope.launch {
            switchMutex.withLock {
                val deviceId = _selectedDeviceId.value
                if (deviceId != null) {
                    val queryDeviceId = resolveQueryDeviceId(deviceId)
                    if (queryDeviceId != _queryDeviceId.value) {
                        _currentSession.value?.pause()
                        _queryDeviceId.value = queryDeviceId
                        val session = PlayerControllerSession(queryDeviceId, true)
                        session.resume()
                        _currentSession.value = session
                        bindPlaylistObserver(session)
                    }
                }
                refreshPoolEntriesLocked()
            }
        }
    }

    /**
     * Makes deviceId the selection: persists it, informs the manager, resolves the query id,
     * replaces the shared session and emits the previous and new ids. Reselecting the current
     * device only refreshes the selection state.
     */
    internal fun applyDevice(deviceId: String) {
        if (_selectedDeviceId.value == deviceId) {
            refreshSelectedMicoState()
            return
        }
        if (isDeviceDongle(deviceId)) return

        val previousDeviceId = _selectedDeviceId.value
        // The old shared session is paused before its replacement is created and resumed.
        _currentSession.value?.pause()

        // Persisted so a later init restores this choice through its fast path.
        mmkv.encode(KEY_CURRENT_DEVICE_ID, deviceId)
        _selectedDeviceId.value = deviceId
        refreshSelectedMicoState()
        MicoFactory.getMicoManager().selectMicoById(deviceId)
        MicoFactory.getMicoManager().onPlaybackDeviceChanged(deviceId)

        val queryDeviceId = resolveQueryDeviceId(deviceId)
        _queryDeviceId.value = queryDeviceId
        val session = PlayerControllerSession(queryDeviceId, true)
        session.resume()
        _currentSession.value = session

        bindPlaylistObserver(session)

        Logger3.tag("SessionPool")
            .debug("applyDevice: selected=$deviceId, query=$queryDeviceId")

        refreshConnectionState()
        // The linked set keeps order and drops duplicates: previous A and new B give [A, B], while
        // no previous selection gives [B].
        val ids = linkedSetOf<String>().apply {
            previousDeviceId?.let { add(it) }
            add(deviceId)
        }
        // emit is a suspend call and applyDevice is not suspending, so the emission is launched in
        // the pool scope.
        scope.launch { _refreshedDeviceIds.emit(ids) }
        Logger3.tag("SessionPool").debug("applyDevice: refreshIds=$ids")
    }

    /**
     * Used by init's fast path. Unlike applyDevice, it reapplies even when the id is already
     * selected, skips the dongle check and the MMKV write, and emits no ids; selectMicoById's
     * result is only logged.
     */
    private fun forceApplyDevice(deviceId: String) {
        _currentSession.value?.pause()

        _selectedDeviceId.value = deviceId
        refreshSelectedMicoState()
        val synced = MicoFactory.getMicoManager().selectMicoById(deviceId)
        MicoFactory.getMicoManager().onPlaybackDeviceChanged(deviceId)

        val queryDeviceId = resolveQueryDeviceId(deviceId)
        _queryDeviceId.value = queryDeviceId
        val session = PlayerControllerSession(queryDeviceId, true)
        session.resume()
        _currentSession.value = session

        bindPlaylistObserver(session)

        Logger3.tag("SessionPool")
            .debug("forceApplyDevice: selected=$deviceId, query=$queryDeviceId, currentMicoSynced=$synced")
        refreshConnectionState()
    }

    /**
     * Resets the observer before relaunching so metadata from the previous session does not carry
     * over; the collector lives in the pool scope, not in an entry scope.
     */
    internal fun bindPlaylistObserver(session: PlayerControllerSession) {
        playlistObserverJob?.cancel()
        playlistObserver.reset()
        playlistObserverJob = scope.launch {
            session.state.collect { state -> playlistObserver.onStateUpdated(state) }
        }
    }

    /**
     * Drops the selection when no device can be chosen: detaches and pauses the shared session,
     * clears the selected and query ids and the stored id. The manager is told about a null device
     * only if something was selected, so repeated clears do not repeat the callback.
     */
    private fun clearCurrentDeviceState() {
        Logger3.tag("SessionPool")
            .debug("clearCurrentDeviceState: previousSelected=${_selectedDeviceId.value}")
        val hadSelected = _selectedDeviceId.value != null
        _currentSession.value?.pause()
        playlistObserverJob?.cancel()
        playlistObserver.reset()
        _currentSession.value = null
        _selectedDeviceId.value = null
        _queryDeviceId.value = null
        refreshSelectedMicoState()
        mmkv.remove(KEY_CURRENT_DEVICE_ID)
        knownPlayableDeviceIds = currentPlayableDeviceIds()
        if (hadSelected) {
            MicoFactory.getMicoManager().onPlaybackDeviceChanged(null)
        }
    }

    /**
     * EventBus delivers this on the main thread; the actual work is queued behind switchMutex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVelvavioCurrHomeChanged(event: MijiaEvent.CurrHomeChangedEvent) {
        Logger3.tag("SessionPool")
            .debug("onVelvavioCurrHomeChanged: homeId=${event.homeId}, reason=${event.reason}")
        handleHomeChanged()
    }

    /**
     * Re-picks the device for the new home, rebuilds pool entries whose query id changed, then
     * republishes both states.
     */
    private fun handleHomeChanged() {
        scope.launch {
            switchMutex.withLock {
                selectDeviceForHome()
                knownPlayableDeviceIds = currentPlayableDeviceIds()
                refreshPoolEntriesLocked()
                refreshSelectedMicoState()
                refreshConnectionState()
            }
        }
    }

    /**
     * Marks the list as loaded and keeps the selection if it is still in the current home,
     * otherwise picks again; entries and states are then refreshed.
     */
    internal fun handleDeviceListUpdated() {
        scope.launch {
            switchMutex.withLock {
                deviceListResolved = true
                val deviceId = _selectedDeviceId.value
                if (deviceId == null || !isDeviceValid(deviceId)) {
                    selectDeviceForHome()
                }
                knownPlayableDeviceIds = currentPlayableDeviceIds()
                refreshPoolEntriesLocked()
                refreshSelectedMicoState()
                refreshConnectionState()
            }
        }
    }

    /**
     * The lookup passed to the resolver searches the current home's playable devices with a
     * case-sensitive id match, so a selected id outside the home yields null there.
     */
    internal fun refreshSelectedMicoState() {
        val selectedDeviceId = _selectedDeviceId.value
        val state = SelectedMicoStateResolver.resolve(
            selectedDeviceId,
            deviceListResolved,
        ) { deviceId -> latestPlayableDevices().firstOrNull { it.deviceID == deviceId } }
        _selectedMicoState.value = state
        Logger3.tag("SessionPool")
            .debug(
                "refreshSelectedMicoState: state=${state::class.simpleName}, selectedId=${_selectedDeviceId.value}",
            )
    }

    /**
     * NO_DEVICE when the home has no playable device or the selection is missing from it, OFFLINE
     * when the selected device is offline, NORMAL otherwise. For example, home devices [A, B] with
     * selection C give NO_DEVICE.
     */
    internal fun refreshConnectionState() {
        val playableDevices = latestPlayableDevices()
        val selectedDeviceId = _selectedDeviceId.value
        val selectedDevice = selectedDeviceId?.let { deviceId ->
            playableDevices.firstOrNull { device -> device.deviceID == deviceId }
        }
        val nextState = when {
            playableDevices.isEmpty() -> PlayerControllerV3.ConnectionState.NO_DEVICE
            selectedDevice == null -> PlayerControllerV3.ConnectionState.NO_DEVICE
            selectedDevice.isOffline -> PlayerControllerV3.ConnectionState.OFFLINE
            else -> PlayerControllerV3.ConnectionState.NORMAL
        }
        _connectionState.value = nextState
        Logger3.tag("SessionPool")
            .debug(
                "refreshConnectionState: state=$nextState, selectedId=$selectedDeviceId, " +
                    "selectedInHome=${selectedDevice != null}, homeDeviceCount=${playableDevices.size}, " +
                    "homeDeviceIds=${playableDevices.map { it.deviceID } }",
            )
    }

    /**
     * Builds an unlinked entry with its own scope, a resumed session for the query id, and an
     * observer fed by a collector in that scope, so cancelling the scope stops the feed. refCount
     * starts at 0 and acquire raises it.
     */
    private fun createEntry(deviceId: String, queryDeviceId: String): Entry {
        val entryScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val session = PlayerControllerSession(queryDeviceId, true)
        val observer = PlaybackMetadataObserver(entryScope)
        session.resume()

        entryScope.launch {
            session.state.collect { state -> observer.onStateUpdated(state) }
        }

        Logger3.tag("SessionPool")
            .debug("createEntry: deviceId=$deviceId, queryDeviceId=$queryDeviceId")
        return Entry(
            session = session,
            observer = observer,
            scope = entryScope,
            queryDeviceId = queryDeviceId
        )
    }

    /**
     * Borrows the shared session instead of creating one; the followJob keeps the entry pointed at
     * whatever currentSession holds.
     */
    private fun createLinkedEntry(deviceId: String, initialSession: PlayerControllerSession): Entry {
        val entryScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val observer = PlaybackMetadataObserver(entryScope)
        val entry = Entry(
            session = initialSession,
            observer = observer,
            scope = entryScope,
            queryDeviceId = initialSession.deviceId,
            linkedToCurrentSession = true
        )
        // 跟随当前会话：会话切换时更新条目并转发其播放状态
        entry.followJob = entryScope.launch {
            // collectLatest cancels the inner state collection whenever currentSession changes, so
            // the observer only sees the newest session. A null value stops forwarding but leaves
            // entry.session at the old session, which isStaleLinkedEntry then reports as stale.
            _currentSession.collectLatest { current ->
                if (current == null) return@collectLatest
                entry.session = current
                entry.queryDeviceId = current.deviceId
                Logger3.tag("SessionPool")
                    .debug("followLinkedEntry: deviceId=$deviceId, queryDeviceId=${current.deviceId}")
                current.state.collect { state -> observer.onStateUpdated(state) }
            }
        }
        Logger3.tag("SessionPool")
            .debug("createLinkedEntry: deviceId=$deviceId, queryDeviceId=${initialSession.deviceId}")
        return entry
    }

    internal fun currentPlayableDeviceIds(): Set<String> {
        return latestPlayableDevices().map { it.deviceID }.toSet()
    }

    /**
     * Only unreferenced, unlinked entries count. With 9 of them, excess is 3, and the three with
     * the smallest lastAccessTime are reset, have their scopes cancelled and are removed. Their
     * sessions are not paused here.
     */
    private fun evictIfOverLimit() {
        val idleEntries = entries.filter { (_, entry) -> entry.refCount <= 0 && !entry.linkedToCurrentSession }
        val excess = idleEntries.size - MAX_IDLE_SESSIONS
        if (excess <= 0) return
        val sorted = idleEntries.entries.sortedBy { it.value.lastAccessTime }
        for (i in 0 until excess) {
            val (deviceId, entry) = sorted[i]
            entry.observer.reset()
            entry.scope.cancel()
            entries.remove(deviceId)
            Logger3.tag("SessionPool").debug("evicted: deviceId=$deviceId")
        }
    }

    internal fun getMicoFromAllList(deviceId: String): Admin.Mico? {
        return MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
    }

    /**
     * Ids missing from the full list count as non-dongle, so the dongle checks do not reject them.
     */
    private fun isDeviceDongle(deviceId: String): Boolean {
        val mico = getMicoFromAllList(deviceId) ?: return false
        return MicoDeviceUtils.isDongle(mico)
    }

    /**
     * Validity means membership of the current home only; online status is not considered.
     */
    internal fun isDeviceValid(deviceId: String): Boolean {
        return DeviceRepository.getInstance().isDeviceInCurrentHome(deviceId)
    }

    // 关联条目的跟随任务已结束或会话已不是当前会话时视为失效
    private fun isStaleLinkedEntry(entry: Entry): Boolean {
        if (!entry.linkedToCurrentSession) return false
        val followJob = entry.followJob
        if (followJob != null && followJob.isActive) {
            return entry.session !== _currentSession.value
        }
        return true
    }

    /**
     * Rebuilds a stale entry, keeping refCount and lastAccessTime so later release calls still
     * match, and emits its id.
     */
    private fun rebuildStaleEntry(deviceId: String, old: Entry) {
        Logger3.tag("SessionPool")
            .debug(
                "rebuildStaleEntry: deviceId=$deviceId, refCount=${old.refCount}, " +
                    "followJobActive=${old.followJob?.isActive}, linked=${old.linkedToCurrentSession}"
            )
        old.followJob?.cancel()
        old.scope.cancel()
        // The old session is paused only if it is not the current shared session and still active,
        // so the shared session keeps running.
        if (old.session !== _currentSession.value && old.session.isActive()) {
            old.session.pause()
        }
        entries.remove(deviceId)
        val sharedSession = _currentSession.value
        // If the device is no longer selected, the replacement is unlinked and gets its own
        // session.
        val entry = if (deviceId.equals(_selectedDeviceId.value, ignoreCase = true) && sharedSession != null) {
            createLinkedEntry(deviceId, sharedSession)
        } else {
            createEntry(deviceId, resolveQueryDeviceId(deviceId))
        }
        entry.refCount = old.refCount
        entry.lastAccessTime = old.lastAccessTime
        entries[deviceId] = entry
        scope.launch { _refreshedDeviceIds.emit(setOf(deviceId)) }
    }

    /**
     * Suspending because it emits directly; every caller here holds switchMutex. Linked entries
     * are skipped since they follow currentSession.
     */
    internal suspend fun refreshPoolEntriesLocked() {
        val affected = LinkedHashSet<String>()
        // Iterates a copy because entries are removed and re-added inside the loop.
        for ((deviceId, entry) in entries.toMap()) {
            if (entry.linkedToCurrentSession) continue
            val queryDeviceId = resolveQueryDeviceId(deviceId)
            if (queryDeviceId == entry.queryDeviceId) continue
            Logger3.tag("SessionPool")
                .debug("refreshPoolEntry: deviceId=$deviceId, old=${entry.queryDeviceId}, new=$queryDeviceId")
            entry.session.pause()
            entry.observer.reset()
            entry.scope.cancel()
            entries.remove(deviceId)
            // Still-referenced entries are rebuilt with the new query id and the same refCount;
            // unreferenced ones are only dropped. Every changed id is reported either way. For
            // example, B moving to a group served by S replaces B's entry with one querying S.
            if (entry.refCount > 0) {
                val rebuilt = createEntry(deviceId, queryDeviceId)
                rebuilt.refCount = entry.refCount
                rebuilt.lastAccessTime = entry.lastAccessTime
                entries[deviceId] = rebuilt
            }
            affected.add(deviceId)
        }
        if (affected.isEmpty()) return
        _refreshedDeviceIds.emit(affected)
        Logger3.tag("SessionPool").debug("refreshPoolEntries: affected=$affected")
    }

    // 多房间组取组内 server；立体声组取 server，server 离线时改用另一只音箱
    internal fun resolveQueryDeviceId(deviceId: String): String {
        val micoManager: IMicoManager = MicoFactory.getMicoManager()
        val multiRoomGroup = micoManager.getMultiRoomGroup()
        // Multi-room membership is checked before stereo groups and matched ignoring case. An
        // empty or missing server falls through to the stereo check.
        if (multiRoomGroup != null) {
            val members = multiRoomGroup.members
            if (!members.isNullOrEmpty() && members.any { it.deviceId.equals(deviceId, ignoreCase = true) }) {
                val server = multiRoomGroup.server
                if (!server.isNullOrEmpty()) {
                    return server
                }
            }
        }

        val groups = parseStereoGroupList(micoManager.getStereoGroupJson())
        if (groups != null) {
            for (group in groups) {
                val leftDeviceId = group.leftDeviceId ?: continue
                val rightDeviceId = group.rightDeviceId ?: continue
                val isLeft = leftDeviceId.equals(deviceId, ignoreCase = true)
                val isRight = rightDeviceId.equals(deviceId, ignoreCase = true)
                if (!isLeft && !isRight) continue

                // The group's own server field is used first, otherwise the server is asked from
                // the manager by group id; if neither gives one, the device queries itself.
                val server: String? = group.server?.takeIf { it.isNotEmpty() }
                    ?: micoManager.getStereoServerDeviceId(group.groupId)
                if (server.isNullOrEmpty()) {
                    return deviceId
                }
                val serverMico = micoManager.getMicoFromAllList(server)
                // Only the first group containing the device decides. With left L, right R and
                // server L offline, R is returned. A server that is online, not in the full list,
                // or neither L nor R is returned as it is.
                if (serverMico != null && serverMico.isOffline) {
                    if (leftDeviceId.equals(server, ignoreCase = true)) {
                        return rightDeviceId
                    }
                    if (rightDeviceId.equals(server, ignoreCase = true)) {
                        return leftDeviceId
                    }
                }
                return server
            }
        }
        return deviceId
    }

    /**
     * Returns null for a null or empty string or a parse failure, which resolveQueryDeviceId
     * treats as having no stereo groups.
     */
    private fun parseStereoGroupList(json: String?): List<StereoData.StereoGroup>? {
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtil.getGson().fromJson<List<StereoData.StereoGroup>>(
                json,
                object : TypeToken<List<StereoData.StereoGroup>>() {}.type
            )
        } catch (e: Exception) {
            Logger3.tag("SessionPool").error("parseStereoGroupList failed", e)
            null
        }
    }

    /**
     * Does nothing while the current home is unresolved and clears the selection when the home has
     * no devices. It keeps the stored device if it is a non-dongle in this home, otherwise removes
     * the stored id and selects the first online device, or the first device when none is online.
     */
    internal fun selectDeviceForHome() {
        val home = DeviceRepository.getInstance().resolveCurrentHomeNow()
        if (home == null) {
            Logger3.tag("SessionPool").debug("selectDeviceForHome: current home not resolved yet, wait")
            return
        }
        val devices = latestPlayableDevices(home)
        if (devices.isEmpty()) {
            Logger3.tag("SessionPool").debug("selectDeviceForHome: no home devices, clearing state")
            clearCurrentDeviceState()
            return
        }
        val cachedId = mmkv.decodeString(KEY_CURRENT_DEVICE_ID)
        if (cachedId != null && !isDeviceDongle(cachedId) && devices.any { it.deviceID == cachedId }) {
            Logger3.tag("SessionPool").debug("selectDeviceForHome: preserving user-selected device=$cachedId")
            applyDevice(cachedId)
            return
        }
        mmkv.remove(KEY_CURRENT_DEVICE_ID)
        val target = devices.firstOrNull { it.isOnline } ?: devices.firstOrNull()
        if (target == null) {
            Logger3.tag("SessionPool").debug("selectDeviceForHome: no target found, clearing state")
            clearCurrentDeviceState()
            return
        }
        Logger3.tag("SessionPool")
            .debug("selectDeviceForHome: selected=${target.deviceID}, isOnline=${target.isOnline}")
        applyDevice(target.deviceID)
    }

    private fun latestPlayableDevices(): List<Admin.Mico> {
        return latestPlayableDevices(null)
    }

    /**
     * A null home filters by the current home; a null list from the manager yields an empty list.
     */
    private fun latestPlayableDevices(home: Miot.Home?): List<Admin.Mico> {
        val micoList = MicoFactory.getMicoManager().getMicoList() ?: return emptyList()
        val repository = DeviceRepository.getInstance()
        val filtered = micoList.filter { mico ->
            if (home != null) {
                repository.isDeviceInHome(mico.deviceID, home)
            } else {
                repository.isDeviceInCurrentHome(mico.deviceID)
            }
        }
        Logger3.tag("SessionPool")
            .debug("latestPlayableDevices: allDeviceCount=${micoList.size}, filteredCount=${filtered.size}")
        return filtered
    }
}
