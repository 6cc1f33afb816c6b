package com.xiaomi.mico.music.cache

import app.api.MusicApi
import com.google.gson.Gson
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiProviderV2
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import retrofit2.Response
import rx.Observable
import rx.subscriptions.Subscriptions
import java.util.concurrent.ConcurrentHashMap

/**
 * Songs the music pages have fetched, kept by song id and by audio id so a song is fetched once
 * (cleared when what the account may play changes), and the lyrics of songs.
 */
object MusicCache {
    private val gson = Gson()
    private val songsById = ConcurrentHashMap<Long, Music.Song>()
    private val songsByAudioId = ConcurrentHashMap<Long, Music.Song>()

    @JvmStatic
    fun getInstance(): MusicCache = this

    /** Forgets every song, e.g. after a VIP was opened and the songs' playability changed. */
    @JvmStatic
    fun clear() {
        songsById.clear()
        songsByAudioId.clear()
    }

    /** The songs of the ids, in their order; the ones not cached are fetched in one call. */
    @JvmStatic
    fun getSongs(ids: List<Long>?): Observable<List<Music.Song>> {
        val wanted = ids.orEmpty()
        val missing = wanted.filter { !songsById.containsKey(it) }.distinct()
        if (missing.isEmpty()) return Observable.just(wanted.mapNotNull { songsById[it] })
        return fetch<List<Music.Song>> { api: MusicApi -> api.getSongsBatch(gson.toJson(missing)) }
            .map { songs ->
                songs.orEmpty().forEach { put(it) }
                wanted.mapNotNull { songsById[it] }
            }
    }

    @JvmStatic
    fun loadSong(id: Long): Observable<Music.Song> =
        getSongs(listOf(id)).flatMap { songs ->
            songs.firstOrNull()?.let { Observable.just(it) }
                ?: Observable.error(NoSuchElementException("song $id"))
        }

    /** The songs of audio ids as a V3 device names them; deviceId and albumSource name the playing list. */
    @JvmStatic
    fun getSongsV3(audioIds: List<Long>?, deviceId: String?, albumSource: Int): Observable<List<Music.Song>> {
        val wanted = audioIds.orEmpty()
        val missing = wanted.filter { !songsByAudioId.containsKey(it) }.distinct()
        if (missing.isEmpty()) return Observable.just(wanted.mapNotNull { songsByAudioId[it] })
        return fetch<List<Music.Song>> { api: MusicApi -> api.getAudioInfoV3(gson.toJson(missing)) }
            .map { songs ->
                songs.orEmpty().forEach { put(it) }
                wanted.mapNotNull { songsByAudioId[it] }
            }
    }

    @JvmStatic
    fun getSong(audioId: Long, deviceId: String?, albumSource: Int): Observable<Music.Song> =
        getSongsV3(listOf(audioId), deviceId, albumSource).flatMap { songs ->
            songs.firstOrNull()?.let { Observable.just(it) }
                ?: Observable.error(NoSuchElementException("audio $audioId"))
        }

    /** The lyrics (LRC text) of the song of an audio id, "" when its source has none. */
    fun getLrc(audioId: Long): Observable<String> =
        getSong(audioId, null, 0).flatMap { song ->
            val originSongId = song.originSongID
            if (originSongId.isNullOrEmpty()) Observable.just("")
            else fetch<String> { api: MusicApi -> api.getLyric(originSongId, song.origin.orEmpty()) }
                .map { it.orEmpty() }
        }

    private fun put(song: Music.Song) {
        if (song.songID > 0) songsById[song.songID.toLong()] = song
        song.audioID?.toLongOrNull()?.let { songsByAudioId[it] = song }
    }

    private fun <T> fetch(call: (MusicApi) -> Observable<Response<MinaResponse<T>>>): Observable<T?> =
        Observable.create { subscriber ->
            val request = ApiManager.getInstance().enqueue(
                ApiProviderV2<T, MusicApi> { api -> call(api) },
                MusicApi::class.java,
                object : ApiRequest.Listener<T> {
                    override fun onSuccess(result: T) {
                        subscriber.onNext(result)
                        subscriber.onCompleted()
                    }

                    override fun onFailure(error: ApiError?) {
                        subscriber.onError(error?.toThrowable() ?: IllegalStateException("music api"))
                    }
                },
            )
            subscriber.add(Subscriptions.create { request.cancel() })
        }
}
