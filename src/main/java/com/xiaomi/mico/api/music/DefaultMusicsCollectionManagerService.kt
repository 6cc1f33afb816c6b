/*
 * Answers every collection request without effect: collect and cancel never run their onFailure
 * callback, song operations yield Observables that complete without emitting, and each red-star
 * channel getter returns null.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.MutableLiveData

import com.xiaomi.mico.api.model.Music

import rx.Observable

/**
 * Fallback music collection manager returning empty values.
 */
object DefaultMusicsCollectionManagerService : IMusicsCollectionManagerService {
    /**
     * These four private fields are always null and back the matching getters.
     */
    private val aiUserRedStar: Music.Channel? = null
    private val kgUserRedStar: Music.Channel? = null
    private val neUserRedStar: Music.Channel? = null
    private val qqUserRedStar: Music.Channel? = null

    override fun collection(song: Music.Song?, onFailure: Runnable?) = Unit

    override fun cancelCollection(song: Music.Song?, onFailure: Runnable?) = Unit

    override fun opSong(
        channel: Music.Channel,
        songs: List<Music.Song>,
        cmd: Int
    ): Observable<Music.Channel> = Observable.empty()

    override fun getAiUserRedStar(): Music.Channel? = aiUserRedStar

    override fun getKgUserRedStar(): Music.Channel? = kgUserRedStar

    override fun getNeUserRedStar(): Music.Channel? = neUserRedStar

    override fun getQqUserRedStar(): Music.Channel? = qqUserRedStar

    /**
     * A new MutableLiveData holding null is created per call, so a value set by one caller is not
     * seen through later calls.
     */
    override fun getSongCollectionState(): MutableLiveData<Any?> = MutableLiveData(null)

    override fun loadToAddData() = Unit

    override fun enableConvenientCollect(): Boolean = false

    override fun opSong(channel: Music.Channel, song: Music.Song, cmd: Int): Observable<Music.Channel> =
        Observable.empty()
}
