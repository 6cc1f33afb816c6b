/*
 * Adapts the IMusicHelperApi interface onto existing helpers. Most methods forward unchanged to
 * com.xiaomi.mico.music.MusicHelper, the playlist methods go to the MusicHelper in this package,
 * and getPlayingSong reads from PlayerManager's instance. One shared instance is handed out
 * through getInstance.
 */
package com.xiaomi.mico.flow.util

import android.content.Context
import android.net.Uri
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.player.IMusicHelperApi
import com.xiaomi.mico.api.player.OnPlayingListener
import com.xiaomi.mico.music.player.PlayerManager
import java.io.Serializable

/**
 * The private constructor leaves getInstance as the only way to obtain an object.
 */
class MusicHelperApiImpl private constructor() : IMusicHelperApi {
    override fun addToChannel(context: Context, song: Music.Song, albumId: String, albumName: String) {
        com.xiaomi.mico.music.MusicHelper.addToChannel(context, song, albumId, albumName)
    }

    override fun getCpName(cp: String?): String {
        return com.xiaomi.mico.music.MusicHelper.getCpName(cp)
    }

    override fun getDescription(music: Serializable): CharSequence {
        return com.xiaomi.mico.music.MusicHelper.getDescription(music)
    }

    override fun getDescription(part1: CharSequence?, part2: CharSequence?): CharSequence {
        return com.xiaomi.mico.music.MusicHelper.getDescription(part1, part2)
    }

    override fun getID(music: Serializable): String {
        return com.xiaomi.mico.music.MusicHelper.getID(music)
    }

    override fun getPlayingSong(): Music.Song {
        return PlayerManager.getInstance().playingSong
    }

    override fun getTitle(music: Serializable): String {
        return com.xiaomi.mico.music.MusicHelper.getTitle(music)
    }

    override fun playDynamicSongList(songListSource: List<Music.Song>, index: Int, playingListener: OnPlayingListener?) {
        // The fourth argument of this package's playDynamicSongList is passed as null.
        MusicHelper.playDynamicSongList(songListSource, index, playingListener, null)
    }

    override fun playSongListByUrl(urlPath: String, targetSongId: String, targetSongIndex: Int, playingListener: OnPlayingListener?) {
        // deviceId is not passed, so its default applies.
        MusicHelper.playSongListByUrl(urlPath, targetSongId, playingListener = playingListener, targetSongIndex = targetSongIndex)
    }

    override fun playSongs(songList: List<Music.Song>, start: Int, listener: OnPlayingListener?) {
        com.xiaomi.mico.music.MusicHelper.playSongList(songList, start, listener)
    }

    override fun playStaticSongList(songListId: Long, songListSource: List<Music.Song>, index: Int, playingListener: OnPlayingListener?) {
        MusicHelper.playStaticSongList(songListId, songListSource, index, playingListener)
    }

    override fun playStations(stationList: List<Music.Station>, start: Int, playingListener: OnPlayingListener?, id: String, isReverse: String) {
        com.xiaomi.mico.music.MusicHelper.playStations(stationList, start, playingListener, id, isReverse)
    }

    override fun processStation(context: Context, uri: Uri?, station: Music.Station, listener: OnPlayingListener?) {
        com.xiaomi.mico.music.MusicHelper.processStation(context, uri, station, listener)
    }

    companion object {
        @Volatile
        private var instance: MusicHelperApiImpl? = null

        @JvmStatic
        fun getInstance(): MusicHelperApiImpl {
            // The field is read once into a local, so the fast path returns without a second
            // volatile read and without taking the lock.
            val current = instance
            if (current == null) {
                synchronized(this) {
                    // The field is checked again under the lock because another thread may have
                    // created the instance between the first check and acquiring the lock. Without
                    // this check, two objects could be created.
                    var created = instance
                    if (created == null) {
                        created = MusicHelperApiImpl()
                        instance = created
                    }
                    // Returning from inside synchronized releases the lock on the companion before
                    // the caller continues.
                    return created
                }
            }
            return current
        }
    }
}
