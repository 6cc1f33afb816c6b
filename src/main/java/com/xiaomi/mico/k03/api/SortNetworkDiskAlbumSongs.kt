package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * Name and cover pass through unchanged; IDs go as an ordered JSON array.
 */
suspend fun sortNetworkDiskAlbumSongsRequest(
    deviceId: String, albumId: String, albumName: String, albumCover: String, audioIdList: List<String>
): Response<MinaResponse<Any>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .sortNetworkDiskAlbumSongs(deviceId, albumId, albumName, albumCover, JSONArray(
                audioIdList
            ).toString())
