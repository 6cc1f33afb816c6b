/*
 * Backs a favourites and recently-played screen with StateFlows for summary cards and one
 * ViewState flow per category|firstTab|secondTab page key. Card data comes from FavMineRepository
 * home-card calls and the recent-play bridge, and a player-status listener prepends each newly
 * played track to the recent lists, deduplicated by audioId and capped at 10. refreshAssets
 * fetches a tab's items into a PagedState under its Mutex; emitPagedList shows the first 50, and
 * loadMoreAssets reveals the rest once any running refresh has finished. playFavSongs and
 * playRecentMusic record the audioIds they queue, and track changes compare against that session
 * to reset playingCard.
 */
package com.xiaomi.mico.collect

import account2.MicoServices
import androidx.lifecycle.viewModelScope
import app.res2.R
import collect.api.MusicCollectApi
import collect.api.SongListApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.player.OnTrackListener
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.collect.data.FavSongInfo
import com.xiaomi.mico.collect.data.MusicRecentPlayCard
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger3
import media.MediaTypeUtil
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class FavMineViewModel : BaseViewModel() {

    private val repository = FavMineRepository()
    /**
     * Both maps use the key from buildPageKey, so a tab's ViewState flow and its PagedState are
     * created and looked up as a pair; getOrPut makes creation idempotent per key.
     */
    private val pagedStates = ConcurrentHashMap<String, MutableStateFlow<ViewState>>()
    private val pageCaches = ConcurrentHashMap<String, PagedState>()

    /**
     * Holds at most one entry: the home-card favourite song, or an empty list when that card is
     * absent.
     */
    private val favSongsState = MutableStateFlow<List<FavSongInfo>>(emptyList())
    val favSongsFlow: StateFlow<List<FavSongInfo>> = favSongsState.asStateFlow()

    /**
     * Newest first and capped at 10 entries; written by loadRecentPlayList (merged around
     * lastAudioId) and by addRecentSong on each new track.
     */
    private val recentMusicState = MutableStateFlow<List<FavSongInfo>>(emptyList())
    val recentMusicFlow: StateFlow<List<FavSongInfo>> = recentMusicState.asStateFlow()

    /**
     * Same 10-entry cap; receives radio stations and also music-type tracks whose origin is
     * ximalaya.
     */
    private val recentRadioState = MutableStateFlow<List<FavSongInfo>>(emptyList())
    val recentRadioFlow: StateFlow<List<FavSongInfo>> = recentRadioState.asStateFlow()

    /**
     * Empty string when the radio home cards have no purchased album.
     */
    private val purchasedAlbumState = MutableStateFlow<String>("")
    val purchasedAlbumFlow: StateFlow<String> = purchasedAlbumState.asStateFlow()

    /**
     * Null means no configured music CP mapped to a display name, so there is no subtitle to show.
     */
    private val musicImportSubtitleState = MutableStateFlow<String?>(null)
    val musicImportSubtitleFlow: StateFlow<String?> = musicImportSubtitleState.asStateFlow()

    private val radioImportSubtitleState = MutableStateFlow<String?>(null)
    val radioImportSubtitleFlow: StateFlow<String?> = radioImportSubtitleState.asStateFlow()

    /**
     * At most one tracked job per page key: a refresh cancels and replaces it, while a load-more
     * joins it and then replaces it.
     */
    private val assetJobs = ConcurrentHashMap<String, Job>()

    /**
     * Resolved lazily on first use; in this class it is only called by playFavSongs.
     */
    private val favService: SongListApi by lazy {
        ApiManager.getInstance().getCoroutineService(SongListApi::class.java)
    }

    private val playlistService: MusicCollectApi by lazy {
        ApiManager.getInstance().getCoroutineService(MusicCollectApi::class.java)
    }

    /** 收藏歌单歌曲数量缓存 */
    private val favSongCountsState = MutableStateFlow<Map<String, Int>>(
        FavListPageCacheHelper.loadFavSongCounts() ?: emptyMap()
    )
    /**
     * Seeded from the saved cache at construction, so counts are available before
     * refreshFavSongCounts returns; empty when nothing was saved.
     */
    val favSongCountsFlow: StateFlow<Map<String, Int>> = favSongCountsState.asStateFlow()

    /** 刷新收藏歌单歌曲数量的任务 */
    private var favSongCountsJob: Job? = null

    /**
     * 刷新收藏歌单歌曲数量（歌单列表页用）
     */
    fun refreshFavSongCounts() {
        // Cancelling the previous job means only the latest request can write the state and the
        // cache.
        favSongCountsJob?.cancel()
        favSongCountsJob = viewModelScope.launch {
            when (val result = repository.loadFavSongCounts()) {
                is ApiResult.Success -> {
                    // The whole map is replaced and then persisted, so the next ViewModel instance
                    // starts from these counts.
                    favSongCountsState.value = result.data
                    FavListPageCacheHelper.saveFavSongCounts(result.data)
                }
                is ApiResult.Error -> {
                    // On error the previous counts, whether cached or fetched, stay in place.
                    Logger3.tag("FavMineVM").warnFormat("refreshFavSongCounts failed msg=%s", result.message)
                }
            }
        }
    }

    /** 最近一次记录到的播放 audioId */
    private var lastAudioId: Long = -1L

    /**
     * Returns the same per-key flow instance on every call, creating it in Loading on first
     * request; loadAssetsIfNeeded or refreshAssets must run to fill it.
     */
    fun getAssetsFlow(category: String, firstTab: String, secondTab: String): StateFlow<ViewState> {
        return getOrCreateFlow(category, firstTab, secondTab)
    }

    /** 批量加载卡片数据 */
    fun loadCardData() {
        // The loaders launch separate coroutines (loadImportCards runs inline), so they finish in
        // any order; the recent-play fallbacks only find recentPlayCard and recentRadioAlbumName
        // if the home-card calls have already stored them.
        Logger3.tag("FavMineVM").info("loadCardData called")
        loadFavSongs()
        loadRecentPlayList()
        loadImportCards()
        loadPurchasedContent()
    }

    /** 刷新最近播放、收藏与已购卡片数据 */
    fun refreshRecentPlay() {
        // Import subtitles come from local config and are not reloaded here.
        Logger3.tag("FavMineVM").info("refreshRecentPlay called")
        loadRecentPlayList()
        loadFavSongs()
        loadPurchasedContent()
    }

    /**
     * 当前播放中的卡片
     */
    @Volatile
    var playingCard: PlayingCard = PlayingCard.NONE
        /**
         * Written only through setPlayingCard, which also drops the session ids when the value is
         * NONE.
         */
        private set

    /**
     * NONE is the reset value that syncPlayingCardOnReturn and setPlayingCard use when a session
     * is dropped.
     */
    enum class PlayingCard { NONE, FAV_SONGS, RECENT_MUSIC }

    /** 当前播放会话的 audioId 集合 */
    @Volatile
    private var playingSessionIds: Set<String>? = null

    /**
     * 当前是否正在播放会话内的歌曲
     */
    fun isPlayingInSession(audioIds: Set<String>): Boolean {
        // Only status 2 passes here; syncPlayingCardOnReturn handles status 1 separately as the
        // paused case.
        if (MicoServices.getPluginBridge().playStatus != 2)
            return false
        // A missing song detail or audio_id also yields false, as does an id outside the given
        // set.
        val currentAudioId = MicoServices.getPluginBridge().playerStatus
            .play_song_detail?.audio_id?.toString() ?: return false
        return currentAudioId in audioIds
    }

    /** 登记播放会话 */
    private fun bindPlayingCardSession(audioIds: Set<String>) {
        // Only the session set changes here; playingCard is set by callers through setPlayingCard,
        // and a later switch to NONE discards this set.
        playingSessionIds = audioIds
        Logger3.tag("FavMineVM").infoFormat("bindPlayingCardSession: card=%s sessionSize=%d", playingCard, audioIds.size)
    }

    /**
     * 同步 playingCard 状态：当前歌曲不在会话内、或既未播放也未暂停时重置为 NONE
     *
     * @return 是否发生了重置
     */
    fun syncPlayingCardOnReturn():Boolean {
        // Nothing to reconcile when no card is marked as playing, so the method reports no reset.
        if (playingCard == PlayingCard.NONE) {
            Logger3.tag("FavMineVM").debug("syncPlayingCardOnReturn: playingCard=NONE, skip")
            return false
        }

        // Copied to a local so the null check and the contains call use the same set even if
        // setPlayingCard clears the field meanwhile.
        val sessionIds = playingSessionIds
        val currentAudioId = MicoServices.getPluginBridge().playerStatus.play_song_detail?.audio_id?.toString()
        val playStatus = MicoServices.getPluginBridge().playStatus
        // Example: session {"5","6"} with current "6" is in session; with status 1 pausedInSession
        // keeps the card and the method returns false, while current "9" or a null session leads
        // to NONE and true.
        val inSession = sessionIds != null && !currentAudioId.isNullOrEmpty() && sessionIds.contains(currentAudioId)
        // isPlayingInSession reads the bridge again, so this flag also needs status 2 at that
        // moment.
        val playingInSession = inSession && isPlayingInSession(sessionIds ?: emptySet())
        val pausedInSession = inSession && playStatus == 1
        val shouldKeep = pausedInSession || playingInSession

        Logger3.tag("FavMineVM").infoFormat(
            "syncPlayingCardOnReturn: card=%s currentAudioId=%s playStatus=%d sessionSize=%d inSession=%b playingInSession=%b pausedInSession=%b keep=%b",
            playingCard, currentAudioId, playStatus, sessionIds?.size ?: 0, inSession, playingInSession, pausedInSession, shouldKeep
        )
        /**收敛playingCard*/
        if (!shouldKeep) {
            // Resetting to NONE also clears the session ids.
            setPlayingCard(PlayingCard.NONE)
            return true
        }
        return false
    }

    /**
     * 手动设置播放卡片状态
     */
    fun setPlayingCard(card: PlayingCard) {
        // Session size is read before any clearing so the log shows what was bound.
        val old = playingCard
        val sessionSize = playingSessionIds?.size ?: 0
        playingCard = card
        Logger3.tag("FavMineVM").infoFormat("setPlayingCard: %s -> %s, sessionSize=%d", old, card, sessionSize)
        // Only NONE clears the session; moving between two non-NONE cards keeps the bound ids.
        if (card == PlayingCard.NONE) {
            playingSessionIds = null
        }
    }

    /** 加载收藏歌曲卡片数据 */
    private fun loadFavSongs() {
        // Delegates to the home-card path, which also stores recentPlayCard and
        // homeFavoriteListId.
        loadFavSongsFromHomeCards()
    }

    private fun loadFavSongsFromHomeCards() {
        viewModelScope.launch {

            // One call yields three things: the favourite card, the recent-play card used as
            // loadRecentPlayList's fallback, and the favourite list id used by playFavSongs.
            when (val result = repository.loadMusicHomeCards()) {
                is ApiResult.Success -> {
                    val favCard = result.data.favoriteCard
                    Logger3.tag("FavMineVM").infoFormat(
                        "loadFavSongs[homeCards]: favoriteCard=%s",
                        if (favCard != null) "${favCard.songName} - ${favCard.artistName}" else "null"
                    )
                    // The single FavSongInfo built here sets only name and artist.
                    favSongsState.value = if (favCard != null) {
                        listOf(FavSongInfo(songName = favCard.songName, artistName = favCard.artistName))
                    } else {
                        emptyList()
                    }
                    // Stored even when null, so a later fallback sees that the card is gone.
                    recentPlayCard = result.data.recentPlayCard
                    // 缓存第一个收藏歌单ID，playFavSongs 用
                    if (favCard != null) homeFavoriteListId = favCard.songlistId
                }
                is ApiResult.Error -> {
                    // On failure the favourite list, recentPlayCard and the cached list id keep
                    // their previous values.
                    Logger3.tag("FavMineVM").warnFormat("loadFavSongs[homeCards]: failed, error=%s", result.message)
                }
            }
        }
    }


    /** 加载导入卡片副标题（纯本地，无需网络请求） */
    private fun loadImportCards() {
        // Runs inline with no network call; if the config or import card is missing it returns
        // early and both subtitles stay as they were.
        val thirdPartyConfig = MicoServices.getStartConfigService().getAppConfig().thirdPartyCpConfig ?: return
        val importCard = thirdPartyConfig.importCard ?: return

        // Unknown CP keys are dropped by getCpDisplayName, and takeIf turns an empty result into
        // null, so the subtitle becomes null instead of a format with no names.
        val musicCpNames = importCard.music?.mapNotNull { cpKey -> getCpDisplayName(cpKey) }?.takeIf { it.isNotEmpty() }
        musicImportSubtitleState.value = musicCpNames?.let {
            AppContext.requireApplication().getString(R.string.fav_import_card_subtitle_format, formatNames(it))
        }

        // Same rules for the audio CP list, using the radio format string.
        val radioCpNames = importCard.audio?.mapNotNull { cpKey -> getCpDisplayName(cpKey) }?.takeIf { it.isNotEmpty() }
        radioImportSubtitleState.value = radioCpNames?.let {
            AppContext.requireApplication().getString(R.string.fav_import_radio_card_subtitle_format, formatNames(it))
        }
    }

    /** CP 标识转展示名，未知 CP 返回 null */
    private fun getCpDisplayName(cpKey: String): String? {
        val context = AppContext.requireApplication() ?: return null
        // Only these four keys have display names; any other key yields null and is left out of
        // the subtitle.
        return when (cpKey) {
            "xiaowei" -> context.getString(R.string.music_cp_xiaowei)
            "wangyiyun" -> context.getString(R.string.music_cp_ne)
            "kugou" -> context.getString(R.string.music_cp_kg)
            "ximalaya" -> context.getString(R.string.music_cp_ximalaya)
            else -> null
        }
    }

    /** 拼接名称：A、B和C */
    private fun formatNames(names: List<String>): String {
        // Example: ["A","B","C","D"] gives "A、B、C和D"; with two names only 和 joins them, and an
        // empty list gives "".
        return when (names.size) {
            0 -> ""
            1 -> names[0]
            2 -> names[0] + "和" + names[1]
            else -> names.dropLast(1).joinToString("、") + "和" + names.last()
        }
    }

    /** 缓存 homeCards 返回的第一个收藏歌单ID，playFavSongs 用 */
    @Volatile
    private var homeFavoriteListId: Long = 0L

    /** 加载最近播放（音乐与电台） */
    private fun loadRecentPlayList() {
        // Music and radio run one after the other in this coroutine, each in its own try, so a
        // music failure still lets radio load.
        viewModelScope.launch {
            try {
                val musicSongs
                        = MicoServices.getRecentPlayBridge().getRecentPlayMusicSongs()

                Logger3.tag("FavMineVM").infoFormat(
                    "loadRecentPlayList[music]: fetched count=%d lastAudioId=%d",
                    musicSongs.size, lastAudioId
                )
                // 排除 ximalaya 数据
                val filtered = musicSongs.filter { it.origin != "ximalaya" }
                // Used only for the count in the log.
                val ximalayaFiltered = musicSongs.filter { it.origin == "ximalaya" }

                Logger3.tag("FavMineVM").infoFormat(
                    "loadRecentPlayList[music]: musicCount=%d ximalayaFiltered=%d",
                    filtered.size, ximalayaFiltered.size
                )
                // The whole filtered raw list, not capped at 10, becomes what playRecentMusic
                // plays; listLock keeps this write from interleaving with appendRecentMusic.
                synchronized(listLock) {
                    recentMusicList = filtered
                }
                // Entries with a null or empty name are dropped here, so such songs stay in
                // recentMusicList but never reach the card.
                val fetchedSongs = filtered.map {
                    FavSongInfo(it.name ?: "", it.artistDisplayName ?: "", it.audioID ?: "", it.origin ?: "")
                }.filter { it.songName.isNotEmpty() }

                // 接口返回空时，用 homeCards recentPlayCard 填充
                val songs = if (fetchedSongs.isEmpty()) {
                    // recentPlayCard is written by loadFavSongsFromHomeCards in another coroutine
                    // and may still be null, in which case the empty list is kept.
                    val fallback = recentPlayCard
                    if (fallback != null && fallback.songName.isNotEmpty()) {
                        Logger3.tag("FavMineVM").infoFormat(
                            "loadRecentPlayList[music]: RecentPlayManager empty, fallback to homeCards recentPlayCard=%s - %s", fallback.songName, fallback.artistName
                        )
                        // The fallback entry has empty audioId and cpName, so mergeSongs and
                        // addRecentSong never match it by id to a real track.
                        listOf(
                            FavSongInfo(
                                songName = fallback.songName,
                                artistName = fallback.artistName,
                                audioId = "",
                                cpName = ""
                            )
                        )
                    } else fetchedSongs
                } else fetchedSongs

                // 缓存优先级：lastAudioId 匹配的数据 > 接口原始返回顺序
                val mergedSongs = mergeSongs(recentMusicState.value, songs.take(10), lastAudioId)
                Logger3.tag("FavMineVM").infoFormat(
                    "loadRecentPlayList[music]: merged count=%d top=%s",
                    mergedSongs.size, mergedSongs.firstOrNull()?.let { "${it.songName}(${it.audioId})" }
                )
                // The merged list replaces the card's list; it holds at most 10 entries because
                // fetched was cut to 10 and mergeSongs caps its merged case at 10.
                recentMusicState.value = mergedSongs
            } catch (e: Exception) {
                // On failure the music card keeps its previous entries.
                Logger3.tag("FavMineVM").warnFormat("loadRecentPlayList: music failed, error=%s", e.message)
            }
            try {
                val radioStations
                        = MicoServices.getRecentPlayBridge().getRecentPlayRadioStations()

                Logger3.tag("FavMineVM").infoFormat(
                    "loadRecentPlayList[radio]: fetched count=%d lastAudioId=%d",
                    radioStations.size, lastAudioId
                )
                // Stations map title to songName, stationID to audioId and type to cpName;
                // untitled stations are dropped.
                val fetchedSongs = radioStations.map {
                    FavSongInfo(songName = it.title ?: "", audioId = it.stationID ?: "", cpName = it.type ?: "")
                }.filter { it.songName.isNotEmpty() }

                val finalSongs = if (fetchedSongs.isEmpty()) {
                    // recentRadioAlbumName is set by loadPurchasedContentFromHomeCards and may not
                    // be present yet; then the list stays empty and that loader can backfill it
                    // later.
                    val radioRecents = recentRadioAlbumName
                    if (!radioRecents.isNullOrEmpty()) {
                        Logger3.tag("FavMineVM").infoFormat(
                            "loadRecentPlayList[radio]: RecentPlayManager empty, fallback to homeCards recentPlayCard=%s",
                            radioRecents
                        )
                        listOf(FavSongInfo(songName = radioRecents, artistName = "", audioId = "", cpName = ""))
                    } else fetchedSongs
                } else fetchedSongs

                // Same lastAudioId merge as for music, so a just-played radio entry added by
                // addRecentSong survives a refresh that does not include it yet.
                val mergedSongs = mergeSongs(recentRadioState.value, finalSongs.take(10), lastAudioId)
                Logger3.tag("FavMineVM").infoFormat(
                    "loadRecentPlayList[radio]: merged count=%d top=%s",
                    mergedSongs.size, mergedSongs.firstOrNull()?.let { "${it.songName}(${it.audioId})" }
                )
                recentRadioState.value = mergedSongs
            } catch (e: Exception) {
                // A radio failure likewise leaves the previous radio list.
                Logger3.tag("FavMineVM").warnFormat("loadRecentPlayList: radio failed, error=%s", e.message)
            }
        }


    }

    /**
     * Guards recentMusicList, which loadRecentPlayList and appendRecentMusic both replace.
     */
    private val listLock = Any()

    /** 合并已播放记录：lastAudioId 对应的本地记录不在接口数据中时置顶 */
    private fun mergeSongs(
        cached: List<FavSongInfo>,
        fetched: List<FavSongInfo>,
        localLastAudioId: Long
    ): List<FavSongInfo> {
        // lastAudioId starts at -1 and is set only once a track is recorded, so until then the
        // fetched order is used unchanged.
        if (localLastAudioId <= 0) return fetched
        val targetAudioId = localLastAudioId.toString()
        // When the fetched data already contains the last played id, the fetched order wins.
        if (fetched.isNotEmpty() && fetched.any { it.audioId == targetAudioId }) {
            return fetched
        }
        // Example: lastAudioId 42, fetched [A(7), B(9)], cached [C(42), A(7)] gives [C, A, B];
        // with no cached match the fetched list is returned as is.
        val cachedMatch = cached.firstOrNull { it.audioId == targetAudioId }
        if (cachedMatch != null) {
            val merged = mutableListOf(cachedMatch)
            fetched.forEach { if (it.audioId != targetAudioId) merged.add(it) }
            // The cached match plus up to 10 fetched items is trimmed back to 10.
            return merged.take(10)
        }
        return fetched
    }

    private fun loadPurchasedContent() {
        loadPurchasedContentFromHomeCards()
    }

    private fun loadPurchasedContentFromHomeCards() {
        viewModelScope.launch {
            // The radio home cards supply both the purchased album name and the recent radio album
            // name used as the fallback.
            when (val result = repository.loadRadioHomeCards()) {
                is ApiResult.Success -> {
                    val purchased = result.data.purchasedCard
                    val recent = result.data.recentPlayCard
                    Logger3.tag("FavMineVM").infoFormat(
                        "loadPurchasedContent[homeCards]: purchasedCard=%s, recentPlayCard=%s",
                        purchased?.albumName, recent?.albumName
                    )
                    // A missing purchased card or album name becomes an empty string.
                    purchasedAlbumState.value = purchased?.albumName ?: ""
                    // 缓存，供 loadRecentPlayList 兜底
                    recentRadioAlbumName = recent?.albumName
                    // 最近电台列表为空时，用 recentPlayCard 兜底
                    if (recentRadioState.value.isEmpty() && !recent?.albumName.isNullOrEmpty()) {
                        // Backfills only an empty list, which covers loadRecentPlayList having
                        // found no stations before this name was cached; a non-empty list is never
                        // overwritten here.
                        recentRadioState.value = listOf(
                            FavSongInfo(
                                songName = recent!!.albumName,
                                artistName = "",
                                audioId = "",
                                cpName = ""
                            )
                        )
                        Logger3.tag("FavMineVM").infoFormat(
                            "loadPurchasedContent[homeCards]: backfill recentRadioSongs with recentPlayCard=%s",
                            recent.albumName
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the purchased name and the cached fallback name keep their previous
                    // values.
                    Logger3.tag("FavMineVM").warnFormat("loadPurchasedContent[homeCards]: failed, error=%s", result.message)
                }
            }
        }
    }

    /** 缓存 homeCards 返回的最近播放电台专辑名，用于 loadRecentPlayList 电台类型的 fallback */
    @Volatile
    private var recentRadioAlbumName: String? = null

    /** 缓存 homeCards 返回的最近播放数据，用于 loadRecentPlayList fallback */
    @Volatile
    private var recentPlayCard: MusicRecentPlayCard? = null

    /**
     * 按 Tab 分页加载资产列表
     * @param category music / radio
     * @param firstTab 一级 Tab
     * @param secondTab 二级筛选
     */
    fun loadAssetsIfNeeded(category: String, firstTab: String, secondTab: String) {
        // Both lookups create entries if missing, so a new tab starts with a Loading flow and a
        // PagedState with empty tab names.
        val flow = getAssetsFlow(category, firstTab, secondTab)
        val cachedState = getOrCreatePagedState(category, firstTab, secondTab)
        // 获取当前绑定CP集合
        val currentBoundCpSet = if (category == "music") {
            // Radio pages do not depend on bindings, so an empty set is compared for them.
            buildAllowedCpSet()
        } else emptySet()
        // 缓存新鲜度校验
        val valid = flow.value is ViewState.Success &&
                cachedState.secondTab == secondTab &&
                (category != "music" || cachedState.lastBoundCpSet == currentBoundCpSet)
        // Cached data is reused only when the flow already shows Success for the same secondTab
        // and, for music, the CP bindings match those recorded at the last refresh.
        if (valid) return
        // Loading is shown only when there is no Success yet; on a binding-change refresh the old
        // list stays visible until the new one is emitted.
        refreshAssets(category, firstTab, secondTab, showLoading = flow.value !is ViewState.Success)
    }

    /** 构建允许展示的 CP 集合（用于按 origin 过滤）
     *  规则：xiaowei/wangyiyun/kugou 受绑定状态控制；xiaoai 始终保留
     */
    private fun buildAllowedCpSet(): Set<String> {
        // Reads the current bind status; the same set filters favourite songs in fetchPagedAssets
        // and is stored in PagedState for the freshness check.
        val status = BindStatusRepository.status.value
        return buildSet {
            // VIP CP：绑定/可用才加入
            if (status.qqBound) add("xiaowei")
            if (status.neBound) add("wangyiyun")
            if (status.kgBound) add("kugou")
            // xiaoai is added unconditionally, so the set is never empty.
            add("xiaoai")
        }
    }

    private fun buildUiError(error: ApiResult.Error): ViewState.Error {
        // The code and raw message go only to the log; the returned Error carries an empty
        // message.
        Logger3.tag("FavMineVM").errorFormat("toUiError: code=%d rawMsg=%s", error.code, error.message)
        return ViewState.Error("")
    }

    private fun buildPageKey(category: String, firstTab: String, secondTab: String): String {
        // Example: category music, firstTab self_playlist and secondTab all give
        // "music|self_playlist|all"; pagedStates, pageCaches and assetJobs share this key.
        return "$category|$firstTab|$secondTab"
    }

    private fun getOrCreateFlow(category: String, firstTab: String, secondTab: String): MutableStateFlow<ViewState> {
        return pagedStates.getOrPut(buildPageKey(category, firstTab, secondTab)) {
            // New flows start in Loading, so a collector sees that state before the first fetch
            // completes.
            MutableStateFlow<ViewState>(ViewState.Loading)
        }
    }

    private fun getOrCreatePagedState(category: String, firstTab: String, secondTab: String): PagedState {
        return pageCaches.getOrPut(buildPageKey(category, firstTab, secondTab)) { PagedState() }
    }

    /** 按分页状态向列表 flow 推送当前可见数据 */
    private fun emitPagedList(category: String, firstTab: String, secondTab: String, append: Boolean) {
        val flow = getOrCreateFlow(category, firstTab, secondTab)
        val state = getOrCreatePagedState(category, firstTab, secondTab)
        // A server-paged state emits its whole cachedSource; otherwise the first emit shows at
        // most 50 items and an append shows all of them.
        val list = if (state.serverPaged) {
            state.cachedSource
        } else {
            state.displayedCount = if (!append) min(50, state.cachedSource.size) else state.cachedSource.size
            state.cachedSource.take(state.displayedCount)
        }
        // Example without server paging: 120 cached items give 50 and hasMore true, then an append
        // gives 120 and false; 30 items give 30 and false at once. Server paging uses a positive
        // radioCursor for radio or a full 50-item last page otherwise.
        val hasMore = if (state.serverPaged) {
            if (category == "radio") state.radioCursor > 0L else state.lastPageCount >= 50
        } else {
            state.displayedCount < state.cachedSource.size
        }
        Logger3.tag("FavMineVM").infoFormat(
            "emitPagedList: category=%s firstTab=%s secondTab=%s append=%b items=%d hasMore=%b",
            category, firstTab, secondTab, append, list.size, hasMore
        )
        // Replaces whatever the flow held, including the loading-more copy that loadMoreAssets
        // emitted.
        flow.value = ViewState.Success(list, hasMore, false)
    }

    /** 核心刷新入口：重置缓存 + 拉取首页数据 */
    fun refreshAssets(category: String, firstTab: String, secondTab: String, showLoading: Boolean = true) {
        val flow = getOrCreateFlow(category, firstTab, secondTab)
        val state = getOrCreatePagedState(category, firstTab, secondTab)
        val key = buildPageKey(category, firstTab, secondTab)
        // 收藏歌单 Tab 进入时刷新歌曲数量
        if (category == "music" && firstTab == "self_playlist") {
            refreshFavSongCounts()
        }
        // A newer refresh for the same key cancels the older one, so only the latest fetch can
        // write this tab.
        assetJobs[key]?.cancel()
        assetJobs[key] = viewModelScope.launch {
            // The per-key mutex orders this with loadMoreAssets, so an append never sees a
            // half-reset PagedState.
            state.mutex.withLock {
                state.reset(firstTab, secondTab)
                // Recording the CP set used for this fetch lets loadAssetsIfNeeded detect later
                // binding changes.
                state.lastBoundCpSet = if (category == "music") buildAllowedCpSet() else emptySet()
                if (showLoading) flow.value = ViewState.Loading
                when (val result = fetchPagedAssets(category, firstTab, secondTab)) {
                    is ApiResult.Success -> {
                        // Null items are removed before paging; on failure cachedSource stays
                        // empty after the reset.
                        state.cachedSource = result.data.filterNotNull()
                        emitPagedList(category, firstTab, secondTab, append = false)
                    }
                    is ApiResult.Error -> {
                        // On error the flow holds an Error and the PagedState stays in its reset
                        // form.
                        flow.value = buildUiError(result)
                    }
                }
            }
        }
    }


    private fun isMusicCategory(category: String, firstTab: String): Boolean {
        // The result depends only on category.
        return category == "music"
    }

    /**
     * Music playlist tabs load page 1 of collected song lists, other music tabs load favourite
     * songs filtered by allowed CPs, and radio loads the collected albums of the second tab's source.
     */
    private suspend fun fetchPagedAssets(category: String, firstTab: String, secondTab: String): ApiResult<List<Any?>> {
        return if (isMusicCategory(category, firstTab)) {
            // Only the first page is requested (page 1, or offset 0 for favourite songs);
            // loadMoreAssets reveals cached items rather than fetching more.
            when (firstTab) {
                "self_playlist", "collected_playlist" ->
                    repository.loadCollectedSonglists(firstTab, secondTab, 1)
                else ->
                    repository.fetchFavSongItems(secondTab, buildAllowedCpSet(), 0)
            }
        } else {
            // For radio only the items of RadioLoadResult are passed on, and secondTab picks the
            // source.
            when (val result = fetchPlayList(secondTab)) {
                is ApiResult.Success -> ApiResult.Success(result.data.items)
                is ApiResult.Error -> result
            }
        }
    }

    private suspend fun fetchPlayList(firstTab: String):ApiResult<RadioLoadResult>{
        // The argument received here is the secondTab passed by fetchPagedAssets.
        return  repository.loadRadioList(firstTab)
    }

    /** 加载更多 */
    fun loadMoreAssets(category: String, firstTab: String, secondTab: String) {
        // Radio is always looked up under collected_album, and music under self_playlist when
        // firstTab is empty, so the refresh must have used the same key or the guard below finds
        // no Success and returns.
        val effectiveFirstTab = if (category == "music") firstTab.ifEmpty { "self_playlist" } else "collected_album"
        val flow = getOrCreateFlow(category, effectiveFirstTab, secondTab)
        val current = flow.value
        // Returns when the tab has not loaded, reports nothing more, or an append is already
        // pending, which prevents overlapping appends.
        if (current !is ViewState.Success || !current.hasMore || current.isLoadingMore) return

        val state = getOrCreatePagedState(category, effectiveFirstTab, secondTab)
        val key = buildPageKey(category, effectiveFirstTab, secondTab)
        // Set before the coroutine starts, so a second call stops at the guard until emitPagedList
        // replaces the state.
        flow.value = current.copy(isLoadingMore = true)
        val job = assetJobs[key]

        // Waits for a refresh still running for the same key, so the append uses its data.
        assetJobs[key] = viewModelScope.launch {
            // Because this job now occupies the map entry, a later refresh for the key cancels
            // this append.
            job?.join()
            state.mutex.withLock {
                emitPagedList(category, effectiveFirstTab, secondTab, append = true)
            }
        }
    }

    /**
     * Held as one instance so unregister removes the same listener that register added.
     */
    private val trackListener = OnTrackListener { handlePlayerStatusTrack(it) }

    /** 注销播放监听并取消、清理分页任务与缓存 */
    override fun onCleared() {
        super.onCleared()
        // Unregistering here stops callbacks after the ViewModel is cleared even if
        // unregisterTrackListener was never called.
        unregisterTrackListener()
        assetJobs.values.forEach { it.cancel() }
        assetJobs.clear()
        // Clearing the maps drops every per-tab flow and page cache.
        pagedStates.clear()
        pageCaches.clear()
    }

    fun registerTrackListener() {
        // Registers the single trackListener instance; pair each call with
        // unregisterTrackListener.
        MicoServices.getPlayerStatusTrackService().register(trackListener)
    }

    fun unregisterTrackListener() {
        MicoServices.getPlayerStatusTrackService().unregister(trackListener)
    }

    /** 播放状态变化：把新播放的歌曲/电台记入最近播放 */
    private fun handlePlayerStatusTrack(status: PlayerStatus) {
        val songDetail = status.play_song_detail
        // Updates without song detail are ignored and leave lastAudioId unchanged.
        if (songDetail == null) {
            Logger3.tag("FavMineVM").debug("handlePlayerStatusTrack: play_song_detail is null, skip")
            return
        }
        val id = songDetail.audio_id
        val mediaType = status.media_type
        // These two checks pick the target list; a type that is neither is logged and skipped.
        val isMusic = MediaTypeUtil.isMusic(mediaType)
        val isRadio = MediaTypeUtil.isRadio(mediaType)
        Logger3.tag("FavMineVM").infoFormat(
            "handlePlayerStatusTrack: audioId=%d mediaType=%d isMusic=%b isRadio=%b lastAudioId=%d",
            id, mediaType, isMusic, isRadio, lastAudioId
        )
        // Repeated updates for one track are filtered by id; lastAudioId changes only when an
        // entry is recorded below, so a skipped track is examined again on its next update.
        if (id == lastAudioId) {
            Logger3.tag("FavMineVM").debug("handlePlayerStatusTrack: audioId unchanged, skip")
            return
        }
        // Runs for every new id before the media type is checked, so even unrecognized types can
        // reset the playing card.
        syncPlayingCardIfTrackChanged()

        if (isMusic) {
            val playingSong = MicoServices.getPluginBridge().playingSong
            // The helper's title only gates recording; the stored name is playingSong.name, and if
            // that is empty addRecentSong drops the entry after lastAudioId has already been set.
            val songName = if (playingSong != null) MicoServices.getMusicHelperApi().getTitle(playingSong) else null
            val cpName = playingSong?.origin ?: ""
            val isXimalaya = cpName == "ximalaya"
            Logger3.tag("FavMineVM").infoFormat(
                "handlePlayerStatusTrack[music]: playingSong=%s title=%s cpName=%s isXimalaya=%b",
                playingSong?.name, songName, cpName, isXimalaya
            )
            if (playingSong != null && songName != null && songName.isNotEmpty()) {
                val newSong = FavSongInfo(
                    songName = playingSong.name ?: "",
                    artistName = playingSong.artistDisplayName ?: "",
                    audioId = id.toString(),
                    cpName = cpName
                )
                lastAudioId = id
                // ximalaya tracks go to the radio list, matching loadRecentPlayList, which keeps
                // them out of the music list.
                if (isXimalaya) {
                    addRecentSong(recentRadioState, newSong)
                    Logger3.tag("FavMineVM").infoFormat(
                        "handlePlayerStatusTrack[music→radio/ximalaya]: appended songName=%s audioId=%s recentRadioSize=%d",
                        newSong.songName, newSong.audioId, recentRadioState.value.size
                    )
                } else {
                    addRecentSong(recentMusicState, newSong)
                    // The raw Song is kept too, so playRecentMusic can queue it.
                    appendRecentMusic(playingSong)
                    Logger3.tag("FavMineVM").infoFormat(
                        "handlePlayerStatusTrack[music]: appended songName=%s audioId=%s recentMusicSize=%d",
                        newSong.songName, newSong.audioId, recentMusicState.value.size
                    )
                }
            } else {
                Logger3.tag("FavMineVM").warnFormat("handlePlayerStatusTrack[music]: playingSong null or empty title, skip. audioId=%d", id)
            }
        } else if (isRadio) {
            val playingStation = MicoServices.getPluginBridge().playingStation
            Logger3.tag("FavMineVM").infoFormat(
                "handlePlayerStatusTrack[radio]: playingStation=%s cp=%s stationId=%s",
                playingStation?.title, playingStation?.type, playingStation?.stationID
            )
            // A null station leaves lastAudioId unchanged, so the next update for this id is
            // handled again.
            if (playingStation != null) {
                val newSong = FavSongInfo(
                    songName = playingStation.title ?: "",
                    audioId = id.toString(),
                    cpName = playingStation.type ?: ""
                )
                lastAudioId = id
                addRecentSong(recentRadioState, newSong)
                Logger3.tag("FavMineVM").infoFormat(
                    "handlePlayerStatusTrack[radio]: appended stationName=%s audioId=%s recentSize=%d",
                    newSong.songName, newSong.audioId, recentRadioState.value.size
                )
            } else {
                Logger3.tag("FavMineVM").warnFormat("handlePlayerStatusTrack[radio]: playingStation is null, skip. audioId=%d", id)
            }
        } else {
            Logger3.tag("FavMineVM").warnFormat("handlePlayerStatusTrack: unrecognized mediaType=%d audioId=%d, skip", mediaType, id)
        }
    }

    /** 检查会话歌曲是否仍在播放，否则将 playingCard 置回 NONE（触发 UI 重置） */
    private fun syncPlayingCardIfTrackChanged() {
        // Returns when no card is playing; otherwise syncPlayingCardOnReturn does the check and
        // returns true only when it reset the card.
        if (playingCard == PlayingCard.NONE || syncPlayingCardOnReturn() == false) {
           return
        }
        Logger3.tag("FavMineVM").info("syncPlayingCardIfTrackChanged: reset playingCard after track change")
        // tryEmit never suspends; with extraBufferCapacity 1 and no replay, an event is lost when
        // nobody collects, and tryEmit fails if the buffer slot is still held for a slow
        // collector.
        _playingCardResetEvents.tryEmit(Unit)
    }

    /** playingCard 被重置的事件 */
    private val _playingCardResetEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Carries no data; playingCard is already NONE by the time the event is emitted.
     */
    val playingCardResets: SharedFlow<Unit> = _playingCardResetEvents.asSharedFlow()

    /** 创建自建歌单的结果事件 */
    private val _createSongListEvents = MutableSharedFlow<CreateSongListEvent>(extraBufferCapacity = 1)
    /**
     * Fed by createSelfSongList; with no replay, a result emitted while nothing collects is not
     * delivered.
     */
    val createSongListEvents: SharedFlow<CreateSongListEvent> = _createSongListEvents.asSharedFlow()

    private fun addRecentSong(stateFlow: MutableStateFlow<List<FavSongInfo>>, newSong: FavSongInfo) {
        // Entries with an empty name are never added.
        if (newSong.songName.isEmpty()) return
        // Locking on the flow object serialises concurrent addRecentSong calls on the same list.
        synchronized(stateFlow) {
            val current = stateFlow.value.toMutableList()
            current.removeAll { it.audioId == newSong.audioId }
            current.add(0, newSong)
            // Example: [A(1), B(2)] with new B(2) gives [B, A]; an 11th distinct entry pushes the
            // oldest one off the end.
            stateFlow.value = current.take(10)
        }
    }

    private fun appendRecentMusic(song: Music.Song) {
        synchronized(listLock) {
            // Same dedupe by audioID, prepend and 10-item cap as addRecentSong, applied to the raw
            // song list.
            val current = recentMusicList.toMutableList()
            current.removeAll { it.audioID == song.audioID }
            current.add(0, song)
            recentMusicList = current.take(10)
        }
    }

    /** 最近播放页签 Music tab 原始 song 数据，用于播放 */
    @Volatile
    private var recentMusicList: List<Music.Song> = emptyList()

    /** 创建自建歌单，结果通过 createSongListEvents 发出 */
    fun createSelfSongList(songListName: String) {
        viewModelScope.launch {
            try {
                val response = playlistService.createAISongList(songListName)
                // Success needs both code 0 and a non-null channel; code 0 with null data is
                // reported as Failure(-1).
                if (response.code == 0) {
                    val data = response.data
                    if (data != null) {
                        // The collection manager reloads its data before Success is emitted.
                        MicoServices.getMusicsCollectionManagerService().loadToAddData()
                        Logger3.tag("FavMineVM").infoFormat("createSelfSongList: ok id=%s name=%s", data.id, data.name)
                        _createSongListEvents.tryEmit(CreateSongListEvent.Success(data))
                    } else {
                        Logger3.tag("FavMineVM").warn("createSelfSongList: null channel")
                        _createSongListEvents.tryEmit(CreateSongListEvent.Failure(-1, "null channel"))
                    }
                } else {
                    Logger3.tag("FavMineVM").warnFormat("createSelfSongList: failed code=%d msg=%s", response.code, response.message)
                    _createSongListEvents.tryEmit(CreateSongListEvent.Failure(response.code, response.message))
                }
            } catch (e: Exception) {
                Logger3.tag("FavMineVM").warnFormat("createSelfSongList: failed, error=%s", e.message)
                // Exceptions map to code -1 with the exception message, which may be null.
                _createSongListEvents.tryEmit(CreateSongListEvent.Failure(-1, e.message))
            }
        }
    }

    /** 播放收藏歌单中的可播放歌曲 */
    fun playFavSongs() {

        val aiUserRedStar = MicoServices.getMusicsCollectionManagerService().getAiUserRedStar()
        // The red-star list id from the collection manager is preferred when it parses to a
        // positive number; otherwise the id cached from home cards is used if positive.
        val listId = aiUserRedStar?.id?.toLongOrNull()?.takeIf { it > 0 }
            ?: homeFavoriteListId.takeIf { it > 0 }

        if (listId == null || listId == 0L) {
            Logger3.tag("FavMineVM")
                .warnFormat(
                    "playFavSongs: no valid listId (aiUserRedStar=%s, homeCardsId=%d)",
                    MicoServices.getMusicsCollectionManagerService().getAiUserRedStar(), homeFavoriteListId
                )
            return
        }

        viewModelScope.launch {
            try {
                // Only the first 50 songs of the list (offset 0, size 50) are fetched and can be
                // played.
                val resp = favService.getSongs(listId, 0, 50)
                if (resp.code != 0) {
                    Logger3.tag("FavMineVM").warnFormat("playFavSongs: failed, code=%d msg=%s", resp.code, resp.message)
                    return@launch
                }
                val allSongs = resp.data?.songList
                if (allSongs.isNullOrEmpty()) {
                    Logger3.tag("FavMineVM").warn("playFavSongs: songList is empty")
                    return@launch
                }
                Logger3.tag("FavMineVM").infoFormat(
                    "playFavSongs: listId=%d totalSongs=%d", listId, allSongs.size
                )
                // Per-song diagnostics only; nothing here changes state.
                allSongs.forEachIndexed { i, song ->
                    Logger3.tag("FavMineVM").infoFormat(
                        "playFavSongs[%d]: name=%s audioID=%s origin=%s originSongID=%s originSongIDNonempty=%s playUrl=%s isPlayable=%b isLegal=%b unplayableCode=%d vip=%d",
                        i, song.name, song.audioID, song.origin, song.originSongID,
                        song.originSongIDNonempty, song.playUrl, song.isPlayable, song.isLegal, song.unplayableCode, song.vip
                    )
                }
                // Songs not marked playable are left out of both the queue and the session.
                val playableSongs = allSongs.filter { it.isPlayable }
                if (playableSongs.isEmpty()) {
                    Logger3.tag("FavMineVM").warn("playFavSongs: no playable songs")
                    return@launch
                }
                // 播放会话基线：记录本次播放的全部 audioId 列表，用于精准匹配
                val sessionIds = playableSongs.mapNotNull { it.audioID?.takeIf { id -> id.isNotEmpty() } }.toSet()
                // Bound before playSongs, so the session is in place when a track change calls
                // syncPlayingCardOnReturn; songs with a null or empty audioID are not in the set.
                bindPlayingCardSession(sessionIds)
                // 一次性发送所有歌曲，只播放从第 0 首开始
                MicoServices.getMusicHelperApi().playSongs(playableSongs, 0, null)
            } catch (e: Exception) {
                // Any exception, including a failed request, is only logged and no session is
                // bound.
                Logger3.tag("FavMineVM").warnFormat("playFavSongs: failed, error=%s", e.message)
            }
        }
    }

    /** 播放最近播放中的可播放歌曲 */
    fun playRecentMusic() {
        // Plays from recentMusicList, the raw songs kept by loadRecentPlayList and
        // appendRecentMusic, so ximalaya tracks are never in this queue.
        val playableSongs = recentMusicList.filter { it.isPlayable }
        if (playableSongs.isEmpty()) {
            Logger3.tag("FavMineVM").warn("playRecentMusic: no playable songs")
            return
        }
        val sessionIds = playableSongs.mapNotNull { it.audioID?.takeIf { id -> id.isNotEmpty() } }.toSet()
        // Runs on the caller's thread, unlike playFavSongs, which fetches first.
        bindPlayingCardSession(sessionIds)
        // 一次性发送所有歌曲，只播放从第 0 首开始
        MicoServices.getMusicHelperApi().playSongs(playableSongs, 0, null)
    }

    /**
     * Result type for createSelfSongList; Failure carries -1 for local errors and the server code
     * otherwise.
     */
    sealed class CreateSongListEvent {
        data class Success(val channel: Music.Channel) : CreateSongListEvent()
        data class Failure(val errorCode: Int, val message: String?) : CreateSongListEvent()
    }

    /** 单个 Tab 的分页缓存状态 */
    private class PagedState(
        firstTab: String = "",
        secondTab: String = "",
        var cachedSource: List<Any> = emptyList(),
        var displayedCount: Int = 0,
        var pageIndex: Int = 0,
        var lastPageCount: Int = 0,
        var serverPaged: Boolean = false,
        var lastBoundCpSet: Set<String> = emptySet(),
        var radioCursor: Long = -1L
    ) {
        /**
         * Tab names change only through reset, which refreshAssets calls under the mutex.
         */
        var firstTab: String = firstTab
            private set
        var secondTab: String = secondTab
            private set
        /**
         * One mutex per page key, shared by refreshAssets and loadMoreAssets.
         */
        val mutex = Mutex()

        /** 切换 Tab 时重置分页数据（保留已绑定 CP 集合） */
        fun reset(firstTab: String, secondTab: String) {
            this.firstTab = firstTab
            this.secondTab = secondTab
            // lastBoundCpSet is not touched here; refreshAssets sets it right after reset.
            cachedSource = emptyList()
            displayedCount = 0
            pageIndex = 0
            lastPageCount = 0
            serverPaged = false
            // radioCursor goes back to -1, which emitPagedList treats as no more radio pages.
            radioCursor = -1L
        }
    }

    companion object

}
