/*
 * Declares a Retrofit suspend API that reads and sets a high bit rate flag, each call returning
 * the raw Response around a MinaResponse of Boolean. The companion supplies the base, preview and
 * p4t URLs as its service config and obtains the instance through ApiManager.
 */
package com.xiaomi.mico.device.detail.api

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.SuspendServiceConfig
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.Response

/**
 * 设备详情页通用接口：
 * GET  deviceProfile/getHighBitRate → 查询高码率状态
 * POST deviceProfile/setHighBitRate → 设置高码率
 */
interface DeviceProfileService {

    @GET("deviceProfile/getHighBitRate")
    suspend fun getHighBitRate(): Response<MinaResponse<Boolean>>

    /**
     * FormUrlEncoded sends the flag as a form body field, for example value=true.
     */
    @FormUrlEncoded
    @POST("deviceProfile/setHighBitRate")
    suspend fun setHighBitRate(@Field("value") value: Boolean): Response<MinaResponse<Boolean>>

    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://api.example/"
        override val previewUrl: String = "https://preview-api.example/"
        override val p4tUrl: String = "http://p4t-api.example/"
        override fun isMibiService(): Boolean = true


        // Returns the coroutine service that ApiManager provides for this interface.
        fun get(): DeviceProfileService =
            ApiManager.getInstance().getCoroutineService(DeviceProfileService::class.java)
    }
}
