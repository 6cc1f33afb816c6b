/*
 * Declares a suspending lookup from a device play state to song metadata.
 */
package com.xiaomi.mico.music.player.controller

/** 根据设备播放状态查找歌曲元数据。 */
interface PlaybackInfoLookup {
    suspend fun lookup(state: DevicePlayState): SongMetadata?
}
