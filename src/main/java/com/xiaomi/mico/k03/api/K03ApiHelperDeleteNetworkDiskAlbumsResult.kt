/*
 * Deletes network disk albums on a device through the coroutine music service and returns the raw
 * response.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * delete network disk albums
 */
suspend fun deleteNetworkDiskAlbumsRequest(deviceId: String, albumIdList: List<String>): Response<MinaResponse<Any>> {
    // The id list is sent as a single JSON array string, e.g. ["a1","a2"]; an empty list gives
    // "[]".
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .deleteNetworkDiskAlbums(deviceId, JSONArray(albumIdList).toString())
}
