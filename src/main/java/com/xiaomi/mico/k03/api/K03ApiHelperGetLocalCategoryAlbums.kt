/*
 * Fetches a device's local albums for a category type, with the body typed as
 * K03CategoryAlbumsResponse, the same type as the online category request.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * get local album
 */
suspend fun getLocalCategoryAlbumsRequest(deviceId: String, type: Int): Response<MinaResponse<K03CategoryAlbumsResponse>> {
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getLocalCategoryAlbums(deviceId, type)
}
