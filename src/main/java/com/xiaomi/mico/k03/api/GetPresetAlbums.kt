package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * The preset albums of the device.
 */
suspend fun getPresetAlbumsRequest(deviceId: String): Response<MinaResponse<List<K03PresetAlbumItem>>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getPresetAlbums(deviceId)
