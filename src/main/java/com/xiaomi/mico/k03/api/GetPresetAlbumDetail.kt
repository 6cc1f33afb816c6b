package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * Must run in a coroutine.
 */
suspend fun getPresetAlbumDetailRequest(
    deviceId: String, albumId: String
): Response<MinaResponse<K03PresetAlbumItem>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getPresetAlbumDetail(deviceId, albumId)
