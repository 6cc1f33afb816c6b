/*
 * Decides whether songs can be played and builds display text from trimmed strings that are not
 * blank.
 */
@file:JvmName("SongUtils")

package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.api.model.Music

// 歌曲工具方法

fun joinNonBlank(left: String?, right: String?): String? {
    // A blank left gives null even if right has text: (" Tom ", "") gives "Tom", and ("a", "b")
    // gives "a-b".
    val a = left?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val b = right?.trim()?.takeIf { it.isNotEmpty() }
    return if (b == null) a else "$a-$b"
}

fun isPlayable(song: Music.Song?): Boolean {
    if (song == null || !isOriginPlayable(song)) {
        return false
    }
    // Past the origin check the code can only be 0 or 2, and code 2 also needs hasTrial.
    return if (song.unplayableCode == 2) {
        song.hasTrial
    } else {
        true
    }
}

fun isOriginPlayable(song: Music.Song?): Boolean {
    if (song == null) {
        return false
    }
    // 有来源及来源歌曲 ID 时只看不可播放码
    if (!song.origin.isNullOrEmpty() && !song.originSongID.isNullOrEmpty()) {
        return song.unplayableCode == 0 ||
            song.unplayableCode == 2
    }
    // Without both origin fields, only code 2 with vip 1 passes.
    return song.unplayableCode == 2 &&
        song.vip == 1
}

fun findFirstPlayable(songList: List<Music.Song>): Music.Song? {
    return songList.firstOrNull { isPlayable(it) }
}

fun getArtistName(song: Music.Song?): String? {
    if (song == null) {
        return null
    }
    // The display name wins over artist whenever it is non-blank after trimming.
    return song.artistDisplayName?.trim()?.takeIf { it.isNotEmpty() }
        ?: song.artist?.trim()?.takeIf { it.isNotEmpty() }
}
