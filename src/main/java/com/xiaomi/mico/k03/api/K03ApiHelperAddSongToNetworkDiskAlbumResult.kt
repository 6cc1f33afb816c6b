/*
 * Sends a list of song descriptions to a network disk album on the device through the coroutine
 * music service and returns the raw Retrofit response.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * add song info into network disk album
 */
suspend fun addSongToNetworkDiskAlbumRequest(
    deviceId: String,
    albumId: String,
    songInfoList: List<JSONObject>
): Response<MinaResponse<Any>> {
    // The song objects are joined into one JSON array string, so an empty list sends "[]".
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .addSongToNetworkDiskAlbum(deviceId, albumId, JSONArray(songInfoList).toString())
}
