/*
 * Both suspend functions return empty lists without suspending, so callers see no recent-play
 * history.
 */
package com.xiaomi.mico.api.music

import com.xiaomi.mico.api.model.Music

/**
 * Fallback recent-play bridge returning empty lists.
 */
object DefaultRecentPlayBridge : IRecentPlayBridge {
    override suspend fun getRecentPlayMusicSongs(): List<Music.Song> = emptyList()

    override suspend fun getRecentPlayRadioStations(): List<Music.Station> = emptyList()
}
