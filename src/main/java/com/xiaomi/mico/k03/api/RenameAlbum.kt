package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * The album id and new name are forwarded unchanged; no check happens here.
 */
suspend fun renameAlbumRequest(
    deviceId: String, type: Int, albumId: String, name: String
): Response<MinaResponse<Any>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .renameAlbum(deviceId, type, albumId, name)
