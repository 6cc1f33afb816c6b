package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.flow.config.UiTypeConstants
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.model.PlaylistDisplaySource
import com.xiaomi.mico.flow.model.PlaylistRequestKind
import com.xiaomi.mico.flow.model.Target
import B9.GsonProvider
import org.json.JSONObject
import playlist.display.PlaylistDisplayContent
import playlist.display.PlaylistDisplayInfo

// Path of the target's uri without leading and trailing slashes.
private fun lastPathSegment(target: Target): String = RouteUri.parse(target.uri).path.orEmpty().trim('/')

fun Target?.getPlayableSongsJson(): String? {
    val request = this.toPlaylistItem() ?: return null
    // Album requests never yield a song list here.
    if (request.kind == PlaylistRequestKind.AudioAlbum) return null
    val flowSource = PlaylistDisplayRepositories.repository.createFlowSource(request)
    val songList = flowSource?.songList.orEmpty()
    if (songList.isEmpty()) return null
    val songs = songList.filter { it.isPlayable() }
    // Null rather than "[]" when no song is playable.
    return songs.takeIf { it.isNotEmpty() }?.let { GsonProvider.toJson(it) }
}

fun buildDisplayKey(flowData: FlowItem): String {
    // Key is "id#entity#uri"; a missing target leaves both parts empty, e.g. id 42 gives "42##".
    return "${flowData.id}#${flowData.target?.entity.orEmpty()}#${flowData.target?.uri.orEmpty()}"
}

fun Target?.buildDisplayJson(): String? {
    val request = this.toPlaylistItem() ?: return null
    if (request.kind == PlaylistRequestKind.AudioAlbum) return null
    val flowSource = PlaylistDisplayRepositories.repository.createFlowSource(request) ?: return null
    val subTitle = flowSource.subtitle ?: return null
    // Any exception while building the JSON yields null instead of propagating.
    return runCatching {
        JSONObject().apply {
            put("uri", request.uri)
            put("subTitle", subTitle)
            put("coverURL", flowSource.posterUrl)
        }.toString()
    }.getOrNull()
}

fun FlowItem.resolveCoverUrl(loader: PlaylistDisplaySource2 = PlaylistDisplayRepositories.repository): String {
    val poster = getPosterUrl().orEmpty()
    // Only quick-play items consult the loader; every other item keeps its own poster.
    if (uiType.name != UiTypeConstants.DISPLAY_ITEM_QUICK_PLAY.uiType) {
        return poster
    }
    // Falls back to the item's poster when there is no request, no source or no poster URL; that
    // poster may be "".
    return target.toPlaylistItem()?.let(loader::createFlowSource)?.posterUrl ?: poster
}

/**
 * Blank or whitespace-only URLs become null.
 */
private fun FlowItem.getPosterUrl(): String? = images?.poster?.url?.trim()?.ifEmpty { null }

private fun FlowItem.getNonEmptySubTitle(): String? = subTitle.trim().ifEmpty { null }

fun Target.isPlaySongTarget(): Boolean {
    // Compares the whole path with slashes trimmed, so "/play_song/" matches but "/a/play_song"
    // does not.
    return lastPathSegment(this) == "/play_song".trimStart('/')
}

fun Target.isPlaySongListTarget(): Boolean {
    return entity == "play_songlist" && isPlaySongTarget()
}

fun Target.isSongListTarget(): Boolean {
    return lastPathSegment(this) == "songlist"
}

suspend fun FlowItem.resolvePlaylistDisplay(repository: PlaylistDisplaySource2): PlaylistDisplayInfo {
    val playlistItem = target.toPlaylistItem()
        ?: return buildFallbackDisplay(PlaylistDisplaySource.FLOW_DATA_ONLY)
    // A failed fetch is labelled FLOW_DATA_FALLBACK, unlike the PENDING label used when no cached
    // source exists yet.
    return buildDisplay(repository.fetchDisplayData(playlistItem), PlaylistDisplaySource.FLOW_DATA_FALLBACK)
}

fun resolveDisplay(flowData: FlowItem, loader: PlaylistDisplaySource2): PlaylistDisplayInfo {
    val playlistItem = flowData.target.toPlaylistItem()
        ?: return flowData.buildFallbackDisplay(PlaylistDisplaySource.FLOW_DATA_ONLY)
    return flowData.buildDisplay(loader.createFlowSource(playlistItem), PlaylistDisplaySource.FLOW_DATA_PENDING)
}

private fun FlowItem.buildDisplay(source: PlaylistDisplayContent?, fallbackSource: PlaylistDisplaySource): PlaylistDisplayInfo {
    if (source == null) {
        return buildFallbackDisplay(fallbackSource)
    }
    return PlaylistDisplayInfo(
        displayKey = buildDisplayKey(this),
        displaySubTitle = source.subtitle,
        displayCoverUrl = source.posterUrl,
        displaySource = source.source,
        displayPosterGradient = source.posterGradient
    )
}

private fun FlowItem.buildFallbackDisplay(source: PlaylistDisplaySource): PlaylistDisplayInfo {
    return PlaylistDisplayInfo(
        displayKey = buildDisplayKey(this),
        displaySubTitle = getNonEmptySubTitle(),
        displayCoverUrl = getPosterUrl(),
        displaySource = source
    )
}
