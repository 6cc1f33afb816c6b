package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response

/**
 * The network disk albums of the device.
 */
suspend fun getNetworkDiskAlbumsRequest(deviceId: String): Response<MinaResponse<List<K03AlbumItem>>> =
    ApiManager.getInstance().getCoroutineService(K03MusicService::class.java)
        .getNetworkDiskAlbums(deviceId)
