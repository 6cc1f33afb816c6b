/*
 * Passes played songs for a playlist URL to the display repository and logs any failure instead of
 * rethrowing it.
 */
package com.xiaomi.mico.flow.ui.support

import com.xiaomi.mico.api.model.Music

object PlaylistSync {
    @JvmStatic
    fun syncPlayedSongs(playlistUrl: String, songList: List<Music.Song>) {
        runCatching {
            PlaylistDisplayRepositories.getRepository().syncFromPlayedSongs(playlistUrl, songList)
        }.onFailure {
            PlaylistLogger.logMessage("syncFromPlayedSongList failed, url=$playlistUrl", it)
        }
    }
}
