/*
 * Fetches a local album's detail by album id alone; unlike the other requests here, no device id
 * is sent.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

suspend fun getLocalAlbumDetailRequest(albumId: String): Response<MinaResponse<K03LocalAlbumDetailResponse>> {
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getLocalAlbumDetail(albumId)
}
