/*
 * Declares Retrofit suspend calls to read and update a device's earthquake notification setting.
 * The companion object supplies the service hosts for the normal, preview and at environments
 * through SuspendServiceConfig. Both calls return a Retrofit Response, so callers can check the
 * HTTP result before they read the MinaResponse body.
 */
package com.xiaomi.mico.detailpages.common

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.SuspendServiceConfig
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EarthquakeNotifyApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The status arrives as a nullable string.
     */
    @GET("/earthquake/notify/status/v2")
    suspend fun fetchEarthquakeNotifyStatus(
        @Query("deviceId") deviceId: String
    ): Response<MinaResponse<String?>>

    /**
     * FormUrlEncoded is required for the Field parameters. poiJson is sent as one form field, so
     * the caller must serialize it first.
     */
    @POST("/earthquake/notify/update/v2")
    @FormUrlEncoded
    suspend fun updateEarthquakeNotify(
        @Field("deviceId") deviceId: String,
        @Field("poiJson") poiJson: String
    ): Response<MinaResponse<Boolean?>>

    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://lbs.service.example/"
        override val previewUrl: String = "https://preview-lbs.service.example/"
        override val atUrl: String = "https://at-lbs.service.example/"
    }
}
