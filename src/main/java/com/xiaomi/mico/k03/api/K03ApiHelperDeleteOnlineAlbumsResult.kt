/*
 * Deletes online albums of one type from a device through the coroutine music service and returns
 * the raw response.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

/**
 * delete online albums
 */
suspend fun deleteOnlineAlbumsRequest(
    deviceId: String,
    type: Int,
    albumInfoList: List<JSONObject>
): Response<MinaResponse<Any>> {
    // Each album JSON object becomes one element of the array string, sent together with the type.
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .deleteOnlineAlbums(deviceId, type, JSONArray(albumInfoList).toString())
}
