package com.xiaomi.mico.music.player.controller

/**
 * Lightweight song info.
 */
data class SongInfo(
    val songId: String = "",
    val songName: String = "",
    val artistName: String = "",
    val coverUrl: String = "",
    val duration: Int = 0,
)
