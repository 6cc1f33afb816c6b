/*
 * Immutable snapshot of one device's playback and song state.
 */
package com.xiaomi.mico.music.player.controller

/**
 * Only deviceId is required; the other fields default to idle, empty, zero, SINGLE_LOOP or false.
 */
data class PlayerControlState(
    val deviceId: String,
    val playStatus: PlayStatus = PlayStatus.IDLE,
    val songName: String = "",
    val artistName: String = "",
    val coverUrl: String = "",
    val progress: Int = 0,
    val duration: Int = 0,
    val volume: Int = 0,
    val loopMode: LoopMode = LoopMode.SINGLE_LOOP,
    val isFavorite: Boolean = false,
    val playlist: List<SongInfo> = emptyList(),
)
