/*
 * Suspending lookups that return recently played songs and radio stations, registered under the
 * KEY string.
 */
package com.xiaomi.mico.api.music

import com.xiaomi.mico.api.model.Music

interface IRecentPlayBridge {
    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IRecentPlayBridge"
    }

    suspend fun getRecentPlayMusicSongs(): List<Music.Song>

    suspend fun getRecentPlayRadioStations(): List<Music.Station>

}
