package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LbsSuspendService {

    /**
     * 获取小艾位置信息
     * @param deviceId String 设备id
     * @param appId String 指定appId
     * @return MinaResponse<MicoLocation>
     */
    @GET("/miai/lbs/v2/poi/get")
    suspend fun getMicoLocation(
        @Query("deviceId") deviceId: String,
        @Query("appId") appId: String
    ): Response<MinaResponse<MicoLocation>>


    /**
     * 更新小艾位置信息
     *
     * @param deviceId String 设备id
     * @param appId String 指定appId
     * @param address String 详细地址
     * @param city String 城市
     * @param district String 地区
     * @param lat Double 纬度
     * @param lng Double 经度
     * @param name String 地点名称
     * @param position String
     * @return MinaResponse<MicoLocation>
     */
    @POST("/miai/lbs/v2/poi/set")
    @FormUrlEncoded
    suspend fun setMicoLocation(
        @Field("deviceId") deviceId: String,
        @Field("appId") appId: String,
        @Field("address") address: String,
        @Field("city") city: String,
        @Field("district") district: String,
        @Field("lat") lat: Double,
        @Field("lng") lng: Double,
        @Field("name") name: String,
        @Field("position") position: String
    ): Response<MinaResponse<MicoLocation>>

    /**
     * The getters rebuild the string on every access.
     */
    companion object : SuspendServiceConfig {

        override val baseUrl: String
            get() = "https://lbs.example/"
        // Also used for environments 1 and 5 through SuspendServiceConfig.url.
        override val previewUrl: String
            get() = "https://preview-lbs.example/"
        override val atUrl: String
            get() = "https://at-lbs.example/"

    }
}
