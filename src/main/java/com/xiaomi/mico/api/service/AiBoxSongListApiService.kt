/*
 * Retrofit suspend calls for radio station details and song lists. The companion supplies the
 * production, preview and p4t hosts. The at host falls back to the preview host through the
 * SuspendServiceConfig default.
 */
package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AiBoxSongListApiService {
    companion object : SuspendServiceConfig {

        override val baseUrl: String = "https://content.api.example/"
        override val previewUrl: String = "https://preview-content.api.example/"
        override val p4tUrl: String = "http://p4t-content.api.example/"
    }

    /**
     * 获取电台信息
     */
    @GET("station/info")
    suspend fun getStationInfoV2(
        @Query("globalId") globalId: Long,
        @Query("stationId") stationID: String?,
        @Query("origin") origin: String?,
        @Query("stationType") stationType: Int,
        @Query("region") region: String?,
    ): MinaResponse<Music.Station>

    @GET
    suspend fun getStaticSongListInfo(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): MinaResponse<Music.Channel>

    /**
     * Sends the given address unchanged, with no paging parameters.
     */
    @GET
    suspend fun getDynamicSongListInfo(
        @Url url: String
    ): MinaResponse<Music.SongBook>

}
