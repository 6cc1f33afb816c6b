/*
 * Keeps a device session's playlist as a StateFlow of visible items, playing index, paging flags
 * and server offset, and refetches it whenever the session's playlist identity changes. On start
 * and on each change, loadInitial shows a matching cached state or fetches the first page, then
 * auto-pages until the playing track is in the list and a few items follow it. Every page goes
 * through appendPage, which advances the raw server offset, maps the server's raw playing index
 * onto the filtered list and writes the new state to a per-device LRU cache shared by all
 * instances. A separate collector moves the highlight when the playing track changes, and public
 * methods let the UI page, play an item and apply, roll back or confirm an optimistic selection.
 * preFetch fills the same cache with a first page without needing an instance.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.application.MicoCapability
import logging.Logger3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException

/**
 * 播放列表提供者 - 管理播放列表状态和增量加载
 * 支持根据播放歌曲自动加载更多
 */
class SessionPlaylistProvider(
    private val session: PlayerControllerSession,
    private val service: ISessionPlayerService,
    initialState: PlaylistUiState? = null
) {

    /**
     * Single UI snapshot. items hold only visible entries, so the index fields point into the
     * filtered list, while rawOffset counts unfiltered server items. playingIndex may be an
     * optimistic pick, and confirmedPlayingIndex is the last position confirmed by the device or
     * server. A value of -1 means no position.
     */
    data class PlaylistUiState(
        val items: List<ISessionPlayerService.PlaylistItem> = emptyList(),
        val playingIndex: Int = -1,
        val confirmedPlayingIndex: Int = -1,
        val hasPendingSelection: Boolean = false,
        val isLoading: Boolean = false,
        val hasMore: Boolean = false,
        val totalCount: Int = 0,
        val identity: PlaylistIdentity = PlaylistIdentity(),
        /** Raw items fetched so far, filtered ones included: the server offset of the next page. */
        val rawOffset: Int = 0
    )

    /** 播放歌曲标识（通过 audioId / globalId 匹配） */
    private data class PlayingIdentifier(
        val audioId: Long,
        val cpId: String?,
        val globalId: Long
    ) {
        /**
         * Tries the audioId match across the whole list first, and only then the globalId.
         * globalId is compared against each item's audioId. An id of zero or below skips its pass,
         * so with both unset the result is always -1.
         */
        fun findIndex(items: List<ISessionPlayerService.PlaylistItem>): Int {
            // 优先级1: audioId 匹配
            if (audioId > 0) {
                for (i in items.indices) {
                    if (items[i].audioId == audioId) return i
                }
            }
            // 优先级2: globalId 匹配
            if (globalId > 0) {
                for (i in items.indices) {
                    if (items[i].audioId == globalId) return i
                }
            }
            return -1
        }

        companion object {
            /**
             * Reads the ids from the session state, using 0 for globalId when the player status or
             * song detail is missing.
             */
            fun from(state: DevicePlayState): PlayingIdentifier {
                val detail = state.rawPlayerStatus?.play_song_detail
                return PlayingIdentifier(
                    audioId = state.audioId,
                    cpId = detail?.cpID,
                    globalId = detail?.musicID ?: 0L
                )
            }
        }
    }

    /**
     * Next server offset in raw items, which include entries that filtering later hides. It is not
     * the number of visible items.
     */
    private var currentOffset = 0  // 当前加载的偏移量
    /**
     * The current initial-load or load-more job. Each new load cancels it, so only one of these
     * writes paging state at a time.
     */
    private var loadJob: Job? = null

    /**
     * Runs on the main dispatcher, so state writes and the plain var fields are touched from one
     * thread. Network work moves to IO inside fetchPlaylist.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _state = MutableStateFlow(initialState ?: PlaylistUiState())
    val state: StateFlow<PlaylistUiState> = _state.asStateFlow()

    /**
     * Set while auto-paging runs. It stops a nested auto-page, and it makes loadMore return so a
     * manual page cannot jump ahead of currentOffset.
     */
    private var isLoadingPlayingTrack = false

    /**
     * Both collectors start before the first load. observePlaylistChanges drops its first value so
     * that it does not repeat the load started here.
     */
    init {
        observePlaylistChanges()
        observePlayingTrack()
        loadInitial()
    }

    /** 加载首页（优先使用缓存） */
    private fun loadInitial() {
        // Cancelling the old job also stops any auto-paging it was running. Its finally block then
        // clears isLoadingPlayingTrack.
        loadJob?.cancel()
        loadJob = scope.launch {
            // 本地音乐（文件播放）下不拉取播放列表，直接清空
            val title = session.state.value.rawPlayerStatus?.play_song_detail?.title
            // A local file has no server playlist, so the list is emptied and paging stops here.
            if (title != null && title.startsWith("file:")) {
                Logger3.withTag(TAG).debug("loadInitial: local file playing, clear playlist")
                _state.value = PlaylistUiState()
                return@launch
            }
            val identity = PlaylistIdentity.of(session.state.value)
            val cachedState = readCache(session.deviceId, identity)

            Logger3.withTag(TAG).debug("loadInitial: deviceId=${session.deviceId}, $identity, cacheHit=${cachedState != null}")

            // A cache hit skips the first network page. Paging resumes at the cached rawOffset,
            // not at 0, so cached items are never fetched twice.
            if (cachedState != null) {
                val calibratedIndex = PlayingIdentifier.from(session.state.value)
                    .findIndex(cachedState.items)
                // The cache holds the playing track, so show it highlighted and page on from the
                // server offset after the cached pages.
                if (calibratedIndex >= 0) {
                    Logger3.withTag(TAG).debug("loadInitial: cache valid, calibratedPlayingIndex=$calibratedIndex, cachedCount=${cachedState.items.size}")
                    // Comes from the cached raw count, not from items.size, because filtered
                    // entries still take up server offsets.
                    currentOffset = cachedState.rawOffset
                    _state.value = cachedState.copy(playingIndex = calibratedIndex)
                    loadUntilPlayingTrackFound()
                    return@launch
                }
                Logger3.withTag(TAG).debug("loadInitial: cache shown, paging to locate playing track")
                currentOffset = cachedState.rawOffset
                // The cached highlight is cleared so that auto-paging starts looking for the
                // playing track.
                _state.value = cachedState.copy(playingIndex = -1)
                loadUntilPlayingTrackFound()
                return@launch
            }

            // An entry reaches this point only if it is empty, unusable or for another identity,
            // so it is dropped before the fresh fetch overwrites it.
            playlistCache.remove(session.deviceId)?.let {
                Logger3.withTag(TAG).debug("loadInitial: cache expired, identity mismatch")
            }

            _state.value = _state.value.copy(isLoading = true)
            // On failure the helper has already cleared isLoading, and the job ends with the old
            // items still shown.
            val result = fetchPageOrStopLoading(0) ?: return@launch
            val visibleItems = SessionPlaylistStateReducer.filterVisibleItems(result.items)
            // Uses the raw page size, so if 20 items arrive and 3 are hidden, the next page still
            // starts at offset 20.
            currentOffset = result.items.size
            val playingIndex = calibratePlayingIndex(
                rawItems = result.items,
                visibleItems = visibleItems,
                rawPlayingIndex = result.playingIndex
            )
            val newState = PlaylistUiState(
                items = visibleItems,
                playingIndex = playingIndex,
                confirmedPlayingIndex = playingIndex,
                isLoading = false,
                hasMore = result.hasMore,
                totalCount = result.totalCount,
                identity = identity,
                rawOffset = result.items.size
            )
            _state.value = newState
            // Cached right away, so a provider made later for this device can show the first page
            // before auto-paging ends.
            playlistCache[session.deviceId] = newState

            loadUntilPlayingTrackFound()
        }
    }

    /**
     * A page for loadInitial and loadMore. A failed fetch (already logged by fetchPlaylist) clears
     * isLoading and gives null.
     */
    private suspend fun fetchPageOrStopLoading(offset: Int): ISessionPlayerService.PlaylistResult? = try {
        // Unlike the auto-paging loop, failures here are turned into a null result so the UI
        // loading flag does not stay on.
        fetchPlaylist(session, service, offset)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled job really stops instead of reporting a
        // failed page.
        throw e
    } catch (e: Exception) {
        _state.value = _state.value.copy(isLoading = false)
        null
    }

    /**
     * 自动消耗分页直到定位当前播放项。
     */
    private suspend fun loadUntilPlayingTrackFound() {
        // A second call during an active run returns at once rather than fetching the same offsets
        // in parallel.
        if (isLoadingPlayingTrack) return
        Logger3.withTag(TAG).debug("loadUntilPlayingTrackFound start: deviceId=${session.deviceId}, offset=$currentOffset, playingIndex=${_state.value.playingIndex}")
        isLoadingPlayingTrack = true
        try {
            var autoLoadPages = 0
            // First phase: it pages while no highlight is known. A page containing the playing
            // track sets playingIndex through appendPage and ends the loop.
            while (_state.value.playingIndex < 0 && _state.value.hasMore && autoLoadPages < MAX_AUTO_LOAD_PAGES) {
                val result = fetchPlaylist(session, service, currentOffset)
                autoLoadPages++
                if (result.items.isEmpty()) {
                    appendPage(result, stopLoadingWhenEmpty = true)
                    break
                }
                appendPage(result)
            }
            // Second phase: it keeps prefetching while few items follow the playing track. Both
            // phases share the single MAX_AUTO_LOAD_PAGES budget.
            while (shouldLoadMoreAfterPlayingTrack() && autoLoadPages < MAX_AUTO_LOAD_PAGES) {
                val result = fetchPlaylist(session, service, currentOffset)
                autoLoadPages++
                if (result.items.isEmpty()) {
                    appendPage(result, stopLoadingWhenEmpty = true)
                    break
                }
                appendPage(result)
            }
            Logger3.withTag(TAG).debug("loadUntilPlayingTrackFound end: deviceId=${session.deviceId}, pagesLoaded=$autoLoadPages, playingIndex=${_state.value.playingIndex}, hasMore=${_state.value.hasMore}")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed page (already logged by fetchPlaylist) ends auto-paging; the items loaded
            // so far stay.
        } finally {
            // Reset on success, failure and cancellation alike, or loadMore would stay blocked for
            // good.
            isLoadingPlayingTrack = false
        }
    }

    /**
     * 观察播放歌曲变化，更新高亮位置。
     */
    private fun observePlayingTrack() {
        scope.launch {
            // Only changes in audioId, cpId or globalId get through distinctUntilChanged, so the
            // other state updates do not rescan the list.
            session.state
                .map { PlayingIdentifier.from(it) }
                .distinctUntilChanged()
                .collect { identifier ->
                    val currentState = _state.value
                    // With nothing loaded there is no position to highlight. The next load sets
                    // playingIndex itself.
                    if (currentState.items.isEmpty()) return@collect

                    val index = identifier.findIndex(currentState.items)
                    // A track missing from the loaded pages keeps the current highlight, and the
                    // same index is not written twice.
                    if (index >= 0 && index != currentState.playingIndex) {
                        _state.value = SessionPlaylistStateReducer.confirmSelection(currentState, index)
                    }
                }
        }
    }

    /**
     * 观察播放列表变化，触发刷新
     */
    private fun observePlaylistChanges() {
        scope.launch {
            // A playlist identity change means a different list, so the offset and cache are reset
            // and a full reload begins.
            session.state
                .map { PlaylistIdentity.of(it) }
                .distinctUntilChanged()
                .drop(1)
                .collect { identity ->
                    Logger3.withTag(TAG).debug("playlistChanged: deviceId=${session.deviceId}, $identity, refetch")
                    // loadInitial sets currentOffset again from the cache or the first page, but
                    // resetting it here keeps no old offset between the two steps.
                    currentOffset = 0
                    playlistCache.remove(session.deviceId)
                    loadInitial()
                }
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        // Returns while a load is running, when the server has no more pages, or while auto-paging
        // owns the offset.
        if (_state.value.isLoading || !_state.value.hasMore || isLoadingPlayingTrack) return

        Logger3.withTag(TAG).debug("loadMore: deviceId=${session.deviceId}, offset=$currentOffset, loadedCount=${_state.value.items.size}, hasMore=${_state.value.hasMore}")
        loadJob?.cancel()
        loadJob = scope.launch {
            _state.value = _state.value.copy(isLoading = true)
            val result = fetchPageOrStopLoading(currentOffset) ?: return@launch
            // Unlike auto-paging, which only stops on an empty page, this sets hasMore to false on
            // an empty page so the UI stops asking.
            appendPage(result, stopLoadingWhenEmpty = true)
        }
    }

    /**
     * 播放指定位置
     */
    fun playAtIndex(index: Int) {
        val currentItems = _state.value.items
        if (index < 0 || index >= currentItems.size) {
            Logger3.withTag(TAG).warn("playAtIndex failed: index out of range, index=$index, itemCount=${currentItems.size}")
            return
        }

        // The visible index selects the item, but the device is given item.deviceIndex, because
        // filtering shifts visible positions away from the device's own numbering.
        val item = currentItems[index]
        if (!item.isPlayable) {
            Logger3.withTag(TAG).warn("playAtIndex failed: item not playable, index=$index, deviceIndex=${item.deviceIndex}, unplayableCode=${item.unplayableCode}")
            return
        }
        Logger3.withTag(TAG).debug("playAtIndex: index=$index, deviceIndex=${item.deviceIndex}, deviceId=${session.deviceId}")
        // The highlight changes before the device is told, so the UI responds at once.
        // rollbackOptimisticSelection can undo it if playback fails.
        _state.value = SessionPlaylistStateReducer.applyOptimisticSelection(_state.value, index)
        session.playIndex(item.deviceIndex)
    }

    /** 立即同步选中态。 */
    fun applyOptimisticSelection(index: Int) {
        val currentState = _state.value
        // Out-of-range indexes are ignored, so the state is left as it was.
        if (index < 0 || index >= currentState.items.size) return
        _state.value = SessionPlaylistStateReducer.applyOptimisticSelection(currentState, index)
    }

    /** 回滚本地乐观选中态。 */
    fun rollbackOptimisticSelection() {
        _state.value = SessionPlaylistStateReducer.rollbackOptimisticSelection(_state.value)
    }

    /** 确认播放位置，落成 confirmed 高亮。 */
    fun confirmPlayingIndex(index: Int) {
        // A negative index is ignored.
        if (index < 0) return
        _state.value = SessionPlaylistStateReducer.confirmSelection(_state.value, index)
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Stops the collectors and any load in flight. The shared cache keeps this device's last
        // state for later providers.
        scope.cancel()
    }

    private fun appendPage(result: ISessionPlayerService.PlaylistResult, stopLoadingWhenEmpty: Boolean = false) {
        // An empty page adds nothing and leaves the offset alone. It only refreshes the flags and
        // the total, and it still writes the cache.
        if (result.items.isEmpty()) {
            val newState = _state.value.copy(
                isLoading = false,
                hasMore = if (stopLoadingWhenEmpty) false else result.hasMore,
                totalCount = result.totalCount
            )
            _state.value = newState
            playlistCache[session.deviceId] = newState
            return
        }

        // The raw size is added before filtering, to match the server's offsets.
        currentOffset += result.items.size
        val currentState = _state.value
        val visibleItems = SessionPlaylistStateReducer.filterVisibleItems(result.items)
        val appendedItems = currentState.items + visibleItems
        val calibratedIndex = if (result.playingIndex >= 0) {
            // The page's visible indexes are moved past the items already shown. For example, with
            // 30 items shown and a raw playingIndex of 5 that becomes visible index 4 after
            // filtering, the result is 34.
            val offset = currentState.items.size
            val visibleIndex = calibratePlayingIndex(
                rawItems = result.items,
                visibleItems = visibleItems,
                rawPlayingIndex = result.playingIndex
            )
            // If the playing item was filtered out of this page, the earlier highlight is kept.
            if (visibleIndex >= 0) offset + visibleIndex else currentState.playingIndex
        } else {
            currentState.playingIndex
        }
        val newState = currentState.copy(
            items = appendedItems,
            playingIndex = calibratedIndex,
            confirmedPlayingIndex = if (calibratedIndex >= 0) calibratedIndex else currentState.confirmedPlayingIndex,
            hasPendingSelection = false,
            isLoading = false,
            hasMore = result.hasMore,
            totalCount = result.totalCount,
            rawOffset = currentOffset
        )
        _state.value = newState
        playlistCache[session.deviceId] = newState
    }

    companion object {
        private const val MAX_AUTO_LOAD_PAGES = 20

        private const val MAX_CACHED_DEVICES = 5
        private const val TAG = "SessionPlaylistProvider"
        private const val MIN_ITEMS_AFTER_PLAYING = 8
        /**
         * Access-ordered LinkedHashMap with removeEldestEntry, so both reads and writes count as
         * use, and adding a sixth device evicts the one used least recently.
         */
        internal val playlistCache = object : LinkedHashMap<String, PlaylistUiState>(MAX_CACHED_DEVICES, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, PlaylistUiState>): Boolean {
                return size > MAX_CACHED_DEVICES
            }
        }

        /**
         * 根据 raw 分页列表里的 playingIndex 定位，并在精简后的展示列表里找到同一项。
         */
        private fun calibratePlayingIndex(
            rawItems: List<ISessionPlayerService.PlaylistItem>,
            visibleItems: List<ISessionPlayerService.PlaylistItem>,
            rawPlayingIndex: Int
        ): Int {
            // An out-of-range raw index is treated as not playing rather than read.
            if (rawPlayingIndex < 0 || rawPlayingIndex >= rawItems.size) return -1
            val playingItem = rawItems[rawPlayingIndex]
            // Matches on both audioId and deviceIndex, so a duplicate track elsewhere in the list
            // is not picked. If the playing item was filtered out, the result is -1.
            return visibleItems.indexOfFirst {
                it.audioId == playingItem.audioId && it.deviceIndex == playingItem.deviceIndex
            }
        }

        /**
         * 从网络获取播放列表项
         */
        private suspend fun fetchPlaylist(
            session: PlayerControllerSession,
            service: ISessionPlayerService,
            offset: Int
        ): ISessionPlayerService.PlaylistResult = withContext(Dispatchers.IO) {
            // The request is built from the session state at call time, so a page fetched after a
            // track change uses the newer listId and song detail.
            val currentState = session.state.value
            val micoDevice = MicoFactory.getMicoManager().getMicoFromAllList(session.deviceId)
            val request = ISessionPlayerService.PlaylistRequest(
                deviceId = session.deviceId,
                mediaType = currentState.mediaType,
                listId = currentState.listId,
                trackListIds = currentState.trackListIds,
                extraTrackList = currentState.extraTrackList,
                playingData = currentState.rawPlayerStatus?.play_song_detail,
                isV3Protocol = micoDevice?.hasCapability(MicoCapability.AI_PROTOCOL_3_0) == true,
                offset = offset,
                albumSource = currentState.rawPlayerStatus?.album_source ?: 0
            )

            Logger3.withTag(TAG).debug(
                "fetchPlaylist start: deviceId=${session.deviceId}, offset=$offset, mediaType=${request.mediaType}, listId=${request.listId}, isV3Protocol=${request.isV3Protocol}, trackListIds=${request.trackListIds?.size}"
            )

            return@withContext try {
                val result = service.resolvePlaylist(request)
                Logger3.withTag(TAG).debug(
                    "fetchPlaylist success: deviceId=${session.deviceId}, offset=$offset, count=${result.items.size}, hasMore=${result.hasMore}, total=${result.totalCount}, playingIndex=${result.playingIndex}"
                )
                result
            } catch (e: CancellationException) {
                throw e  // 协程取消必须重新抛出，不能吞掉
            } catch (e: Exception) {
                Logger3.withTag(TAG).error(
                    "fetchPlaylist failed: deviceId=${session.deviceId}, offset=$offset, code=${e.message?.let { null }}, msg=${e.message}",
                    e
                )
                // Rethrown after logging. Callers choose whether a failure ends the load with
                // isLoading cleared or only ends auto-paging.
                throw e
            }
        }

        /** 读取与当前播放列表标识一致且非空的缓存 */
        private fun readCache(
            deviceId: String,
            identity: PlaylistIdentity
        ): PlaylistUiState? {
            val pre = playlistCache[deviceId] ?: return null
            // An empty cached list, an unusable identity or a different identity all count as a
            // miss.
            if (pre.items.isNotEmpty() && identity.isUsable && pre.identity == identity) return pre
            return null
        }

        /**
         * Loads the first page, with no instance needed, and returns a state that can be passed to
         * the constructor as initialState. Network errors are not caught here, and only one page
         * is fetched with no search for the playing track.
         */
        suspend fun preFetch(
            session: PlayerControllerSession,
            service: ISessionPlayerService
        ): PlaylistUiState {
            val title = session.state.value.rawPlayerStatus?.play_song_detail?.title
            if (title != null && title.startsWith("file:")) {
                Logger3.withTag(TAG).debug("preFetch: local file playing, return empty playlist")
                return PlaylistUiState()
            }
            val identity = PlaylistIdentity.of(session.state.value)
            Logger3.withTag(TAG).debug("preFetch start: deviceId=${session.deviceId}, $identity, cacheExists=${playlistCache.containsKey(session.deviceId)}")
            readCache(session.deviceId, identity)?.let {
                Logger3.withTag(TAG).debug("preFetch: cache hit, count=${it.items.size}")
                return it
            }
            Logger3.withTag(TAG).debug("preFetch: cache miss, fetch from network")
            val result = fetchPlaylist(session, service, 0)
            val visibleItems = SessionPlaylistStateReducer.filterVisibleItems(result.items)
            val playingIndex = calibratePlayingIndex(
                rawItems = result.items,
                visibleItems = visibleItems,
                rawPlayingIndex = result.playingIndex
            )
            val state = PlaylistUiState(
                items = visibleItems,
                playingIndex = playingIndex,
                confirmedPlayingIndex = playingIndex,
                isLoading = false,
                hasMore = result.hasMore,
                totalCount = result.totalCount,
                identity = identity,
                rawOffset = result.items.size
            )
            Logger3.withTag(TAG).debug("preFetch success: deviceId=${session.deviceId}, count=${state.items.size}, hasMore=${state.hasMore}, total=${state.totalCount}")
            // Storing the result lets a provider built afterwards hit the cache in loadInitial
            // instead of asking the network again.
            playlistCache[session.deviceId] = state
            return state
        }
    }

    /**
     * 播放索引定位后，剩余条数不超过阈值时继续预加载。
     */
    private fun shouldLoadMoreAfterPlayingTrack(): Boolean {
        val currentState = _state.value
        return currentState.playingIndex >= 0 &&
                currentState.hasMore &&
                currentState.items.size - currentState.playingIndex <= MIN_ITEMS_AFTER_PLAYING
    }
}
