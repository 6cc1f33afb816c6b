/*
 * Fetches one network-disk album's detail for a device via the coroutine service.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * Suspends; the caller gets the whole Response, HTTP status included.
 */
suspend fun getNetworkDiskAlbumDetailRequest(
    deviceId: String, albumId: String
): Response<MinaResponse<K03LocalAlbumDetailResponse>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getNetworkDiskAlbumDetail(deviceId, albumId)
