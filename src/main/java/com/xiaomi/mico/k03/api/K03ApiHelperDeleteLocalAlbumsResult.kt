/*
 * Deletes local albums on a device through the coroutine music service and returns the raw
 * response.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * delete local albums
 */
suspend fun deleteLocalAlbumsRequest(deviceId: String, albumIdList: List<String>): Response<MinaResponse<Any>> {
    // Ids go out as one JSON array string, e.g. ["a1","a2"].
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .deleteLocalAlbums(deviceId, JSONArray(albumIdList).toString())
}
