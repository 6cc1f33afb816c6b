/*
 * Declares song collection operations: collecting and cancelling single songs with an optional
 * failure callback, Rx-based channel edits via opSong, per-cp red-star channel getters and a
 * mutable collection state.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.MutableLiveData

import com.xiaomi.mico.api.model.Music

import rx.Observable

interface IMusicsCollectionManagerService {

    fun collection(song: Music.Song?, onFailure: Runnable?)

    fun cancelCollection(song: Music.Song?, onFailure: Runnable?)

    /**
     * Overloaded for a song list or one song; both return an Observable of the channel.
     */
    fun opSong(channel: Music.Channel, songs: List<Music.Song>, cmd: Int): Observable<Music.Channel>

    fun opSong(channel: Music.Channel, song: Music.Song, cmd: Int): Observable<Music.Channel>

    fun getAiUserRedStar(): Music.Channel?

    fun getKgUserRedStar(): Music.Channel?

    fun getNeUserRedStar(): Music.Channel?

    fun getQqUserRedStar(): Music.Channel?

    fun getSongCollectionState(): MutableLiveData<Any?>

    fun loadToAddData()

    /**
     * Whether convenient collect is enabled.
     */
    fun enableConvenientCollect(): Boolean

    companion object {
        const val KEY = "com.xiaomi.mico.api.music.IMusicsCollectionManagerService"
    }
}
