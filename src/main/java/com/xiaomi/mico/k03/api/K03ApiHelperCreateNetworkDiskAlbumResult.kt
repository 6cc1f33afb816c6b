/*
 * Asks the coroutine music service to create a named network disk album for a device and returns
 * the raw response.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * create network disk album
 */
suspend fun createNetworkDiskAlbumRequest(deviceId: String, name: String): Response<MinaResponse<Any>> {
    // A fixed empty string is passed as the third argument on every call.
    return ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .createNetworkDiskAlbum(deviceId, name, "")
}
