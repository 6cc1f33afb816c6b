/*
 * Removes the listed audio IDs from a device album of the given type.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * IDs are sent as one JSON array string, so a list of a and b becomes ["a","b"] and an empty list
 * sends [].
 */
suspend fun removeAlbumSongsRequest(
    deviceId: String, type: Int, albumId: String, audioIdList: List<String>
): Response<MinaResponse<Any>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .removeAlbumSongs(deviceId, type, albumId, JSONArray(audioIdList).toString())
