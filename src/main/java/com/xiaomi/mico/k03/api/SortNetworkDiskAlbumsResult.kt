/*
 * Requests a new order of album ids for one device through K03MusicService.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

internal suspend fun sortNetworkDiskAlbumsRequest(deviceId: String, albumIdList: List<String>): Response<MinaResponse<Any>> {
    val service = ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
    // The ids travel as one JSON array string, e.g. ["a","b"].
    return service.sortNetworkDiskAlbums(deviceId, JSONArray(albumIdList).toString())
}
