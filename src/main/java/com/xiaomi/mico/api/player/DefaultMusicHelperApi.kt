/*
 * Implements IMusicHelperApi without doing anything. Every play, process and add call returns Unit
 * and ignores its arguments, and every lookup returns null. No state is kept, so calls may come in
 * any order.
 */
package com.xiaomi.mico.api.player

import android.content.Context
import android.net.Uri
import com.xiaomi.mico.api.model.Music
import java.io.Serializable

object DefaultMusicHelperApi : IMusicHelperApi {
    private const val TAG = "DefaultMusicHelperApi"

    /**
     * The listener is never called, so a caller waiting on it for a start or error signal gets no
     * callback.
     */
    override fun playSongs(songList: List<Music.Song>, start: Int, listener: OnPlayingListener?) = Unit
    override fun playStations(stationList: List<Music.Station>, start: Int, playingListener: OnPlayingListener?, id: String, isReverse: String) = Unit
    override fun processStation(context: Context, uri: Uri?, station: Music.Station, listener: OnPlayingListener?) = Unit
    /**
     * Null is returned for any item, and both getDescription overloads also return null even when
     * both parts are non-null.
     */
    override fun getTitle(music: Serializable): String? = null
    override fun getDescription(music: Serializable): CharSequence? = null
    override fun getDescription(part1: CharSequence?, part2: CharSequence?): CharSequence? = null
    override fun getID(music: Serializable): String? = null
    override fun getCpName(cp: String?): String? = null
    override fun getPlayingSong(): Music.Song? = null
    override fun playDynamicSongList(songListSource: List<Music.Song>, index: Int, playingListener: OnPlayingListener?) = Unit
    override fun playSongListByUrl(urlPath: String, targetSongId: String, targetSongIndex: Int, playingListener: OnPlayingListener?) = Unit
    override fun playStaticSongList(songListId: Long, songListSource: List<Music.Song>, index: Int, playingListener: OnPlayingListener?) = Unit
    override fun addToChannel(context: Context, song: Music.Song, albumId: String, albumName: String) = Unit
}
