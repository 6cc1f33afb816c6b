/*
 * Reorders a device album of the given type to follow the order of the ID list.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * List order becomes the new song order and is kept in the JSON array string; duplicates are sent
 * as given.
 */
suspend fun sortAlbumSongsRequest(
    deviceId: String, type: Int, albumId: String, audioIdList: List<String>
): Response<MinaResponse<Any>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .sortAlbumSongs(deviceId, type, albumId, JSONArray(audioIdList).toString())
