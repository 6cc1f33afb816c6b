/*
 * Converts a device-reported play state into a PlayerControlState, letting callers override the
 * song name, artist and cover.
 */
@file:JvmName("PlayerControlStateKt")

package com.xiaomi.mico.music.player.controller

fun DevicePlayState.toPlayerControlState(
    songName: String = "",
    artistName: String = "",
    coverUrl: String = "",
): PlayerControlState {
    // Empty arguments fall back to the song details reported by the device.
    val detail = rawPlayerStatus?.play_song_detail
    // isFavorite and playlist are not passed, so they stay false and empty; progress and duration
    // are converted to Int.
    return PlayerControlState(
        deviceId = deviceId,
        playStatus = playStatus,
        songName = songName.ifEmpty { detail?.title ?: "" },
        artistName = artistName.ifEmpty { detail?.artist ?: "" },
        coverUrl = coverUrl.ifEmpty { detail?.cover ?: "" },
        progress = position.toInt(),
        duration = duration.toInt(),
        volume = volume,
        loopMode = LoopMode.fromDeviceValue(loopMode),
    )
}
