/*
 * Declares a Retrofit service with two suspend calls keyed by device id. One is a form-encoded
 * POST that sends a POI JSON string and gets back a Boolean. The other is a GET that returns the
 * status as a String. Both are wrapped in MinaResponse inside a Retrofit Response.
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

/**
 * 地震预警服务 API
 * API 路径: /earthquake/notify/...
 */
interface EarthquakeApi {

    /**
     * 设置地震预警 POI 信息
     */
    @FormUrlEncoded
    @POST(value = "/earthquake/notify/update/v2")
    suspend fun notifyEarthquakeUpdate(
        @Field(value = "deviceId") deviceId: String,
        @Field(value = "poiJson") poiJson: String
    ): Response<MinaResponse<Boolean>>

    /**
     * 获取地震预警状态
     */
    @GET(value = "/earthquake/notify/status/v2")
    suspend fun getEarthquakeStatus(
        @Query(value = "deviceId") deviceId: String,
    ): Response<MinaResponse<String>>

    /**
     * The companion acts as the SuspendServiceConfig, supplying a base host plus separate preview
     * and at hosts.
     */
    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://geo.gateway.speakerhub.example/"
        override val previewUrl: String = "https://staging-geo.gateway.devicecloud.example/"
        override val atUrl: String = "https://qa-geo.gateway.devicecloud.example/"
    }
}
