/*
 * Declares the music helper contract. Its methods start playback of songs, stations or song lists,
 * each with an optional OnPlayingListener. Other methods read a title, description or ID from a
 * Serializable item. Parameter defaults let Kotlin callers leave out listeners, targets and album
 * details.
 */
package com.xiaomi.mico.api.player

import android.content.Context
import android.net.Uri
import com.xiaomi.mico.api.model.Music
import java.io.Serializable

interface IMusicHelperApi {
    companion object {
        const val KEY = "com.xiaomi.mico.api.player.IMusicHelperApi"
        const val PAGE_ITEM_COUNT = 20
    }

    fun playSongs(
        songList: List<Music.Song>,
        start: Int,
        listener: OnPlayingListener?
    )

    /**
     * playingListener has a default, but id and isReverse after it do not. Kotlin callers must
     * name the later arguments to skip the listener.
     */
    fun playStations(
        stationList: List<Music.Station>,
        start: Int,
        playingListener: OnPlayingListener? = null,
        id: String,
        isReverse: String
    )

    fun processStation(
        context: Context,
        uri: Uri?,
        station: Music.Station,
        listener: OnPlayingListener?
    )

    fun getTitle(music: Serializable): String?
    fun getDescription(music: Serializable): CharSequence?
    fun getDescription(part1: CharSequence?, part2: CharSequence?): CharSequence?
    fun getID(music: Serializable): String?
    fun getCpName(cp: String?): String?

    fun getPlayingSong(): Music.Song?

    fun playDynamicSongList(
        songListSource: List<Music.Song>,
        index: Int,
        playingListener: OnPlayingListener? = null
    )

    /**
     * With the defaults, a call that passes only urlPath targets an empty song id at index 0 with
     * no listener.
     */
    fun playSongListByUrl(
        urlPath: String,
        targetSongId: String = "",
        targetSongIndex: Int = 0,
        playingListener: OnPlayingListener? = null
    )

    fun playStaticSongList(
        songListId: Long,
        songListSource: List<Music.Song>,
        index: Int,
        playingListener: OnPlayingListener? = null
    )

    fun addToChannel(
        context: Context,
        song: Music.Song,
        albumId: String = "",
        albumName: String = ""
    )
}
