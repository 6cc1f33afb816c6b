/*
 * Maps a flow Target to a PlaylistDisplayRequest. It resolves the URI, unwrapping an embedded url
 * parameter, then parses it and accepts only the three song list entity names. It picks the kind
 * from the dynamic parameter and keys the request by user id, entity and URL. A null target, a
 * blank URL, another entity or a URL with no path gives null.
 */
@file:JvmName("TargetMapper")

package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.flow.model.PlaylistRequestKind
import com.xiaomi.mico.flow.model.Target
import playlist.display.PlaylistDisplayRequest

/** The same as toPlaylistItem(target), for the callers that hold the target. */
@JvmName("toPlaylistItemOf")
fun Target?.toPlaylistItem(): PlaylistDisplayRequest? = toPlaylistItem(this)

fun toPlaylistItem(target: Target?): PlaylistDisplayRequest? {
    target ?: return null
    val rawUrl = resolveUrl(target.uri)
    if (rawUrl.isBlank()) {
        return null
    }
    val parsedUrl = ParsedUrl.Factory.parse(rawUrl)
    val entity = target.entity
    return when (entity) {
        "play_songlist",
        "songlist",
        "static_songlist" -> {
            // 列表 item
            createItem(resolveKind(parsedUrl),entity, parsedUrl)
        }
        else -> null
    }
}

private fun createItem(
    kind: PlaylistRequestKind,
    entity: String,
    parsedUrl: ParsedUrl
): PlaylistDisplayRequest? {
    if (parsedUrl.path == null) {
        return null
    }

    return PlaylistDisplayRequest(
        kind = kind,
        uri = parsedUrl.raw,
        cacheKey = buildKey(entity, parsedUrl.raw)
    )
}

private fun resolveUrl(targetUri: String): String {
    val raw = targetUri
    if (raw.isBlank()) return ""
    val parsedUrl = ParsedUrl.Factory.parse(raw)
    val embedded = parsedUrl.findQueryParam("url")
    if (embedded != null) {
        val cand = embedded.substringBefore('&')
        if (cand.contains("://") && cand.contains('?')) return embedded
        val real = parsedUrl.getParam("url")
        if (real != null) return real
    }
    return raw
}

private fun resolveKind(parsedUrl: ParsedUrl): PlaylistRequestKind {
    // Only "1" gives DynamicSongList, and a missing or any other value gives StaticSongList.
    return when (parsedUrl.getParam("dynamic")) {
        "1" -> PlaylistRequestKind.DynamicSongList
        else -> PlaylistRequestKind.StaticSongList
    }
}


private fun buildKey(entity: String, url: String) = "uid=${currentUserId()}|$entity|$url"

/**
 * Gives an empty id when the login manager throws or has no user id.
 */
private fun currentUserId(): String = runCatching { MicoFactory.getLoginManager().userId ?: "" }.getOrDefault("")
