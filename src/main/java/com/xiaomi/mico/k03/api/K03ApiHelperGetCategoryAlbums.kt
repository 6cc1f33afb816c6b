/*
 * Fetches the albums of one category type for a device, with the body typed as
 * K03CategoryAlbumsResponse.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * get category albums of the given type
 */
suspend fun getCategoryAlbumsRequest(deviceId: String, type: Int): Response<MinaResponse<K03CategoryAlbumsResponse>> {
    // The third argument is always true here.
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getCategoryAlbums(deviceId, type, true)
}
