/*
 * Exposes device API calls as suspend functions. The device list request is callback-based, so it
 * is bridged through suspendCancellableCoroutine and reduced to a success flag. The other requests
 * run through safeApiCall on a shared DeviceSuspendService and return ApiResult. queryDeviceUbus
 * delegates to suspendUbus for per-device ubus queries.
 */
package com.xiaomi.mico.device.api

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.bean.DeviceLayoutResponse
import com.xiaomi.mico.api.bean.DeviceOfflineDurationRequest
import com.xiaomi.mico.api.bean.DeviceOfflineDurationResponse
import com.xiaomi.mico.api.bean.SaveDeviceLayoutRequest
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.service.DeviceSuspendService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object DeviceApiHelper {
    /**
     * Created on first use, so ApiManager is not touched until a service-backed call is made.
     */
    private val service: DeviceSuspendService by lazy { ApiManager.getInstance().getCoroutineService(DeviceSuspendService::class.java) }

    suspend fun fetchDeviceList(): Boolean = suspendCancellableCoroutine { cont ->
        MicoFactory.getMicoManager().getMicoList(object : IncompleteApiListener {
            override fun onSuccess() {
                // The isActive check skips resuming a continuation that was already cancelled or
                // resumed.
                if (cont.isActive) cont.resume(true)
            }
            override fun onFailure(error: ApiError?) {
                // Failures are logged and turned into false rather than thrown, so callers see no
                // error detail.
                LogChannels.deviceLogger.log("DeviceApi fetchDeviceList failed: ${error?.code} ${error?.message}")
                if (cont.isActive) cont.resume(false)
            }
        }, false)
    }

    suspend fun fetchOfflineDuration(): ApiResult<List<DeviceOfflineDurationResponse>> {
        val request = DeviceOfflineDurationRequest(1)
        return safeApiCall { service.getDeviceOfflineDuration(request) }
    }

    suspend fun fetchDeviceLayout(): ApiResult<DeviceLayoutResponse> =
        safeApiCall { service.getUserDeviceLayout() }

    /**
     * It is inline with a reified T so T::class.java can be passed at runtime, and it always sends
     * an empty parameter map.
     */
    suspend inline fun <reified T> queryDeviceUbus(deviceId: String, path: String, method: String): ApiResult<T> =
        suspendUbus(deviceId, path, method, emptyMap(), T::class.java)

    suspend fun saveDeviceLayout(request: SaveDeviceLayoutRequest): ApiResult<Any> =
        safeApiCall { service.saveUserDeviceLayout(request) }
}
