/*
 * Turns a FlowItem playlist card into PlaylistDisplayInfo and keeps it current. On bind,
 * PlaylistDisplayHelper pushes a value built from the repository's synchronous createFlowSource,
 * then launches a one-shot remote fetch. While resumed, it also collects the repository's
 * displayFlow and refetches each time that flow emits this card's uri. pause and resume stop and
 * restart that collection, and unbind cancels both jobs and forgets the item. The top-level
 * functions build the display values, fall back to the item's own subtitle and poster when no
 * request or content exists, and derive JSON, cover URLs and target checks from the same request.
 */
package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.PlaylistDisplaySource
import com.xiaomi.mico.music.AppCoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import playlist.display.PlaylistDisplayInfo
import playlist.display.hasResolvedSource
import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.PlaylistRequestKind
import com.xiaomi.mico.flow.model.Target
import android.net.Uri
import com.xiaomi.mico.common.util.GsonUtil
import org.json.JSONObject
import playlist.display.PlaylistDisplayContent

/**
 * 歌单展示辅助。
 * 乐观渲染 → 远端 Flow 订阅 → 按需单次拉取，全部通过 PlaylistDisplayRepository。
 *
 * @param updateDisplayInfo 展示信息变更回调
 * @param loader 歌单展示仓库
 * @param scope 协程作用域
 */
class PlaylistDisplayHelper(
    private val updateDisplayInfo: (PlaylistDisplayInfo) -> Unit,
    private val loader: PlaylistDisplayRepository = loader(),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + AppCoroutineScope.instance.handler),
) {
    /**
     * The one-shot remote fetch started by bind; a rebind or unbind cancels it.
     */
    private var bindJob: Job? = null
    /**
     * Non-null while a displayFlow collection runs; resume checks it so it never starts a second
     * collector.
     */
    private var observeJob: Job? = null
    private var flowItem: FlowItem? = null
    private var playlistUri: String? = null
    /**
     * Gates observation: a bind made before resume shows values but does not subscribe until
     * resume is called.
     */
    private var resumed: Boolean = false

    /** 从远端拉取完整歌单展示信息后回调；失败时回退到 FlowItem 数据 */
    private suspend fun refreshFromRemote(item: FlowItem) {
        // CancellationException is rethrown so a cancelled bindJob or observeJob just stops; any
        // other failure pushes the item's own data tagged FLOW_DATA_FALLBACK instead of the remote
        // result.
        val info = try {
            item.resolvePlaylistDisplay(loader)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            PlaylistLogger.logMessage("refresh playlist display info failed, itemId=${item.id}", e)
            updateDisplayInfo.invoke(item.buildFallbackDisplay(PlaylistDisplaySource.FLOW_DATA_FALLBACK))
            return
        }
        updateDisplayInfo.invoke(info)
    }

    /** 启动远端订阅，自动监听歌单内容变化 */
    private fun startObservingContentChanges() {
        // The old collector is always cancelled first; the early returns below leave observeJob
        // null, so a later resume can try again.
        observeJob?.cancel()
        observeJob = null
        if (!resumed) return
        val uri = playlistUri ?: return
        val flowData = flowItem ?: return
        // collect handles emissions one by one, so each matching uri runs a full refreshFromRemote
        // before the next emission is processed.
        observeJob = scope.launch {
            loader.displayFlow
                .filter { it == uri }
                .collect { refreshFromRemote(flowData) }
        }
    }

    /**
     * 绑定 FlowData，建立乐观渲染 + 订阅
     * @param flowData 音频歌单卡片的 [FlowItem]
     */
    fun bind(flowData: FlowItem) {
        // Only bindJob is cancelled here; the previous observeJob is cancelled inside
        // startObservingContentChanges.
        bindJob?.cancel()
        flowItem = flowData
        // Null when the target yields no playlist request, which keeps observation off for this
        // card.
        playlistUri = flowData.target.toPlaylistItem()?.uri
        val initial = resolveDisplay(flowData, loader)
        logQuickPlayFallback(flowData, initial)
        updateDisplayInfo.invoke(initial)
        startObservingContentChanges()
        // Launched after the synchronous update, so the remote result replaces the optimistic one
        // when it arrives.
        bindJob = scope.launch { refreshFromRemote(flowData) }
    }

    /** 取消所有 Job，清空状态 */
    fun unbind() {
        // resumed is not reset, so a bind after unbind while still resumed starts observing at
        // once.
        bindJob?.cancel()
        bindJob = null
        observeJob?.cancel()
        observeJob = null
        flowItem = null
        playlistUri = null
    }

    /** 恢复：重新应用缓存 + 重建订阅 */
    fun resume() {
        resumed = true
        // Nothing to do when a collector already runs or the bound target has no uri.
        if (observeJob != null || playlistUri == null) return
        val stored = flowItem ?: return
        val resolved = resolveDisplay(stored, loader)
        // Only a value with hasResolvedSource is reapplied, so resuming does not overwrite shown
        // data with a plain fallback.
        if (resolved.hasResolvedSource) {
            updateDisplayInfo.invoke(resolved)
        }
        startObservingContentChanges()
    }

    /** 暂停：取消订阅 Job */
    fun pause() {
        // flowItem and playlistUri are kept so resume can rebuild the subscription.
        resumed = false
        observeJob?.cancel()
        observeJob = null
    }

    /**
     * 海报就绪后更新缓存
     * @param posterUrl 海报 URL
     * @param gradient 渐变色列表
     */
    fun updatePoster(posterUrl: String, gradient: List<Int>) {
        // Does nothing without a bound item or a convertible target; the poster and gradient are
        // handed on under the request's cacheKey.
        val playlistItem = flowItem?.target.toPlaylistItem() ?: return
        loader.matchesFilter(playlistItem.cacheKey, posterUrl, gradient)
    }

    /** 快捷播放卡片只能回退到 FlowItem 数据时记录日志，每个 uri 只记录一次 */
    private fun logQuickPlayFallback(flowData: FlowItem, resolved: PlaylistDisplayInfo) {
        // Logs only cards that resolved to FLOW_DATA_ONLY and whose target is not an audio album;
        // a null target counts as not an album.
        if (resolved.source != PlaylistDisplaySource.FLOW_DATA_ONLY || flowData.target?.isAudioAlbum() == true) return
        val key = flowData.target?.uri.orEmpty()
        // warnedUris lives in the companion, so deduplication spans every helper instance; cards
        // with a null target or uri all share one key and log once.
        if (!warnedUris.add(key)) return
        PlaylistLogger.logInfo(
            "quick play card cannot build display request, falls back to flow data (blank subtitle when flow has none): " +
                    "itemId=${flowData.id}, entity=${flowData.target?.entity}, uri=$key"
        )
    }

    private companion object {
        private val warnedUris = mutableSetOf<String>()

        /** 默认的歌单展示仓库 */
        fun loader(): PlaylistDisplayRepository = PlaylistDisplayRepositories.getRepository()

    }
}

// Path of the target's uri without leading and trailing slashes.
private fun lastPathSegment(target: Target): String = Uri.parse(target.uri).path.orEmpty().trim('/')

/**
 * Returns null for a missing request, an audio album, no flow source, an empty song list, or no
 * playable song.
 */
fun Target?.getPlayableSongsJson(): String? {
    val request = this.toPlaylistItem() ?: return null
    if (request.kind == PlaylistRequestKind.AudioAlbum) return null
    val flowSource = PlaylistDisplayRepositories.getRepository().createFlowSource(request)
    val songList = flowSource?.songList.orEmpty()
    if (songList.isEmpty()) return null
    val songs = songList.filter { it.isPlayable() }
    return songs.takeIf { it.isNotEmpty() }?.let { GsonUtil.toJson2(it) }
}

/**
 * For example, id "a1" with a null entity and uri "x" gives "a1##x".
 */
fun buildDisplayKey(flowData: FlowItem): String {
    return "${flowData.id}#${flowData.target?.entity.orEmpty()}#${flowData.target?.uri.orEmpty()}"
}

fun Target?.buildDisplayJson(): String? {
    val request = this.toPlaylistItem() ?: return null
    if (request.kind == PlaylistRequestKind.AudioAlbum) return null
    // Null when there is no flow source or no subtitle; runCatching turns a JSON failure into null
    // as well.
    val flowSource = PlaylistDisplayRepositories.getRepository().createFlowSource(request) ?: return null
    val subTitle = flowSource.subtitle ?: return null
    return runCatching {
        JSONObject().apply {
            put("uri", request.uri)
            put("subTitle", subTitle)
            put("coverURL", flowSource.posterUrl)
        }.toString()
    }.getOrNull()
}

fun FlowItem.resolveCoverUrl(loader: PlaylistDisplaySource2 = PlaylistDisplayRepositories.getRepository()): String {
    val poster = getPosterUrl().orEmpty()
    // Only quick-play cards ask the repository, and its posterUrl wins only when non-null.
    if (uiType.name != UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.uiType) {
        return poster
    }
    return target.toPlaylistItem()?.let(loader::createFlowSource)?.posterUrl ?: poster
}

/**
 * A blank URL becomes null, so fallbacks get null rather than an empty string.
 */
private fun FlowItem.getPosterUrl(): String? = images?.poster?.url?.trim()?.ifEmpty { null }

private fun FlowItem.getNonEmptySubTitle(): String? = subTitle.trim().ifEmpty { null }

fun Target.isPlaySongTarget(): Boolean {
    // The comparison string is "play_song". lastPathSegment trims only the outer slashes, so a
    // path "/play_song/" matches but "/a/play_song" does not.
    return lastPathSegment(this) == "/play_song".trimStart('/')
}

fun Target.isPlaySongListTarget(): Boolean {
    return entity == "play_songlist" && isPlaySongTarget()
}

fun Target.isSongListTarget(): Boolean {
    return lastPathSegment(this) == "songlist"
}

/**
 * Suspending counterpart of resolveDisplay: no request gives FLOW_DATA_ONLY, and null fetched
 * content gives FLOW_DATA_FALLBACK.
 */
suspend fun FlowItem.resolvePlaylistDisplay(repository: PlaylistDisplaySource2): PlaylistDisplayInfo {
    val playlistItem = target.toPlaylistItem()
        ?: return buildFallbackDisplay(PlaylistDisplaySource.FLOW_DATA_ONLY)
    return buildDisplay(repository.fetchDisplayData(playlistItem), PlaylistDisplaySource.FLOW_DATA_FALLBACK)
}

fun resolveDisplay(flowData: FlowItem, loader: PlaylistDisplaySource2): PlaylistDisplayInfo {
    val playlistItem = flowData.target.toPlaylistItem()
        ?: return flowData.buildFallbackDisplay(PlaylistDisplaySource.FLOW_DATA_ONLY)
    // When createFlowSource returns null, the item's own data is tagged FLOW_DATA_PENDING while
    // the remote fetch is still to come.
    return flowData.buildDisplay(loader.createFlowSource(playlistItem), PlaylistDisplaySource.FLOW_DATA_PENDING)
}

/**
 * The source tag comes from the content itself; fallbackSource is used only when content is null.
 */
private fun FlowItem.buildDisplay(source: PlaylistDisplayContent?, fallbackSource: PlaylistDisplaySource): PlaylistDisplayInfo {
    if (source == null) {
        return buildFallbackDisplay(fallbackSource)
    }
    return PlaylistDisplayInfo(
        bindKey = buildDisplayKey(this),
        subtitle = source.subtitle,
        posterUrl = source.posterUrl,
        source = source.source,
        posterGradient = source.posterGradient
    )
}

/**
 * No posterGradient is passed, so the fallback keeps the PlaylistDisplayInfo default for it.
 */
private fun FlowItem.buildFallbackDisplay(source: PlaylistDisplaySource): PlaylistDisplayInfo {
    return PlaylistDisplayInfo(
        bindKey = buildDisplayKey(this),
        subtitle = getNonEmptySubTitle(),
        posterUrl = getPosterUrl(),
        source = source
    )
}

/** The cover that a list page shows until its own loads: the item's poster. */
fun getDefaultCover(flowData: FlowItem): String = flowData.images?.poster?.url.orEmpty()
