package com.xiaomi.mico.music.recentplay

import app.api.MusicApi
import app.api.MusicCollectApi
import com.google.gson.Gson
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiProviderV2
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.music.IRecentPlayBridge
import com.xiaomi.mico.application.MicoManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger3

/**
 * The account's play history from the service: the songs played lately (their ids from the
 * history, their details from the song service) and the stations played on the current speaker's
 * kind. A failed read gives an empty list.
 */
class RecentPlayBridgeImpl : IRecentPlayBridge {

    override suspend fun getRecentPlayMusicSongs(): List<Music.Song> {
        val history = request(MusicCollectApi::class.java) { it.getPlayHistory() } ?: return emptyList()
        if (history.isEmpty()) return emptyList()
        val ids = Gson().toJson(history.map { it.globalId })
        return request(MusicApi::class.java) { it.getSongsBatch(ids) } ?: emptyList()
    }

    override suspend fun getRecentPlayRadioStations(): List<Music.Station> {
        val hardware = MicoManager.getInstance().currentMico?.hardware ?: ""
        return request(MusicCollectApi::class.java) { it.getHistory(hardware, HISTORY_COUNT, "all") } ?: emptyList()
    }

    private suspend fun <T, S> request(service: Class<S>, provider: ApiProviderV2<T, S>): T? =
        suspendCancellableCoroutine { cont ->
            val request = ApiManager.getInstance().enqueue(provider, service, object : ApiRequest.Listener<T> {
                override fun onSuccess(result: T) {
                    if (cont.isActive) cont.resume(result)
                }

                override fun onFailure(error: ApiError) {
                    Logger3.tag("RecentPlay").warnFormat("history read failed: %s", error)
                    if (cont.isActive) cont.resume(null)
                }
            })
            cont.invokeOnCancellation { request.cancel() }
        }

    private companion object {
        const val HISTORY_COUNT = 50
    }
}
