/*
 * Removes the listed audio IDs from one network-disk album on a device; unlike the album call, it
 * takes no album type.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import org.json.JSONArray
import retrofit2.Response

/**
 * IDs keep their list order inside the JSON array string passed as the last argument.
 */
suspend fun removeSongsFromNetworkDiskAlbumRequest(
    deviceId: String, albumId: String, audioIdList: List<String>
): Response<MinaResponse<Any>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .removeSongsFromNetworkDiskAlbum(deviceId, albumId, JSONArray(audioIdList).toString())
