/*
 * Requests a new order of album info objects, with a type, for one device through K03MusicService.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

internal suspend fun sortOnlineAlbumsRequest(deviceId: String, type: Int, albumInfoList: List<JSONObject>): Response<MinaResponse<Any>> {
    val service = ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
    // Each JSONObject becomes one array element, and the array is sent as one string.
    return service.sortOnlineAlbums(deviceId, type, JSONArray(albumInfoList).toString())
}
