package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * As with network disk albums, list and items are both nullable.
 */
suspend fun getPresetAlbums(deviceId: String): Response<MinaResponse<List<K03PresetAlbumItem?>?>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getPresetAlbums(deviceId)
