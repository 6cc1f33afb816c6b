/*
 * Fetches the songs of one album, picked by device, type and album id, and returns the response
 * with an untyped body.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

suspend fun getAlbumSongsRequest(
    deviceId: String,
    type: Int,
    albumId: String
): Response<MinaResponse<Any>> {
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getAlbumSongs(deviceId, type, albumId)
}
