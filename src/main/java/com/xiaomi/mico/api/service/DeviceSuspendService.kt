/*
 * Device calls for offline duration, and for reading and saving the user's device layout. Each
 * call returns Retrofit's Response wrapper, so callers can check the HTTP status before reading
 * the MinaResponse body. The companion reuses the MinaSuspendService hosts, so environment
 * selection through url resolves to the same servers.
 */
package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.bean.DeviceLayoutResponse
import com.xiaomi.mico.api.bean.DeviceOfflineDurationRequest
import com.xiaomi.mico.api.bean.DeviceOfflineDurationResponse
import com.xiaomi.mico.api.bean.SaveDeviceLayoutRequest
import com.xiaomi.mico.api.model.MinaResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DeviceSuspendService {

    /**
     * The converter serializes the request object into the POST body. The result is one duration
     * entry per item in a list.
     */
    @POST("/admin/device_offline_duration")
    suspend fun getDeviceOfflineDuration(@Body request: DeviceOfflineDurationRequest): Response<MinaResponse<List<DeviceOfflineDurationResponse>>>

    /**
     * 获取用户设备布局
     */
    @GET("/admin/get_user_device_layout")
    suspend fun getUserDeviceLayout(): Response<MinaResponse<DeviceLayoutResponse>>


    /**
     * 保存用户设备布局
     */
    @POST("/admin/save_user_device_layout")
    suspend fun saveUserDeviceLayout(@Body request: SaveDeviceLayoutRequest): Response<MinaResponse<Any>>


    // 与MinaSuspendService使用相同的BaseURL
    companion object : SuspendServiceConfig {

        // These are stored values, read once from MinaSuspendService's getters when this companion
        // is first initialized.
        override val baseUrl: String = MinaSuspendService.baseUrl
        override val previewUrl: String = MinaSuspendService.previewUrl

        override val p4tUrl: String = MinaSuspendService.p4tUrl
        override val atUrl: String = MinaSuspendService.atUrl

    }
}
