package com.xiaomi.mico.api

import com.xiaomi.mico.api.model.Music
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Recently played content for the personal pages, from the recent-play service.
 */
object RecentPlayApiHelper {

    /** The songs played lately, fetched on the IO scheduler and delivered on the main thread. */
    @JvmStatic
    fun getRecentPlaySongObservable(): Observable<List<Music.Song>> =
        Observable.fromCallable {
            runBlocking { MicoFactory.getRecentPlayBridge().getRecentPlayMusicSongs() }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The stations (audiobooks and radio) played lately, fetched on the IO scheduler and delivered
     * on the main thread: "all" lists every kind, another type keeps the stations of that type.
     */
    @JvmStatic
    fun getRecentPlayAudioBookObservable(type: String): Observable<List<Music.Station>> =
        Observable.fromCallable {
            val stations = runBlocking { MicoFactory.getRecentPlayBridge().getRecentPlayRadioStations() }
            if (type == "all") stations else stations.filter { it.type == type }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
