package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * A null albumId or name is forwarded unchanged; no check happens here.
 */
suspend fun renameAlbum(
    deviceId: String, type: Int, albumId: String?, name: String?
): Response<MinaResponse<Any?>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .renameAlbum(deviceId, type, albumId, name)
