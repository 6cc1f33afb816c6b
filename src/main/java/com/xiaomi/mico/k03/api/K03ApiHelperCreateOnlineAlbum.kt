/*
 * Creates an online album of the given type and name through the coroutine music service, with the
 * response body typed as K03CreateAlbumResponse instead of Any.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * create online album of the given type
 */
suspend fun createOnlineAlbumRequest(deviceId: String, type: Int, name: String): Response<MinaResponse<K03CreateAlbumResponse>> {
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .createOnlineAlbum(deviceId, type, name)
}
