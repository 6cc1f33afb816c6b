/*
 * Turns three callback-based speaker status requests into suspend functions. Each one starts its
 * request and resumes exactly once from the success or failure callback. It cancels the returned
 * call if the coroutine is cancelled. Failures become false or null instead of exceptions.
 */
package com.xiaomi.mico.application

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.device.DeviceHelper
import app.diagnostics.LogChannels
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** 查询音箱蓝牙是否已连接，请求失败时返回 false；协程取消时取消请求。 */
suspend fun isBluetoothConnected(deviceId: String?): Boolean = suspendCancellableCoroutine { cont ->
    val call = DeviceHelper.getBluetoothInfo(deviceId, object : ApiRequest.Listener<RemoteResponse.BluetoothResponse> {
        override fun onSuccess(data: RemoteResponse.BluetoothResponse?) {
            // Only a connect value of exactly 1 counts as connected. A null response or any other
            // value gives false.
            cont.resume(data?.connect == 1)
        }

        override fun onFailure(error: ApiError?) { cont.resume(false) }
    })
    // The cancel hook is registered after the request has already been started, so the call object
    // exists when it is needed.
    cont.invokeOnCancellation { call.cancel() }
}

/** 查询音箱 Mesh 是否开启，请求失败时返回 false；协程取消时取消请求。 */
suspend fun isMeshEnabled(deviceId: String?): Boolean = suspendCancellableCoroutine { cont ->
    val call = ApiHelper.getMeshStatus(deviceId, object : ApiRequest.Listener<RemoteResponse.MeshStatus> {
        override fun onSuccess(data: RemoteResponse.MeshStatus?) {
            // A null response counts as Mesh disabled.
            cont.resume(data?.isEnable ?: false)
        }

        override fun onFailure(apiError: ApiError) { cont.resume(false) }
    })
    cont.invokeOnCancellation { call.cancel() }
}

/** 查询音箱夜间模式状态，请求失败时记录日志并返回 null；协程取消时取消请求。 */
suspend fun fetchNightMode(deviceId: String?): NightMode? = suspendCancellableCoroutine { cont ->
    val call = MicoApiHelper.getNightModeStatus(deviceId, object : ApiRequest.Listener<NightMode> {
        // A null body on success also resumes with null, which callers cannot tell apart from a
        // failure.
        override fun onSuccess(data: NightMode?) { cont.resume(data) }

        override fun onFailure(error: ApiError?) {
            LogChannels.deviceLogger.error("getNightModeStatus onFailure: $error")
            cont.resume(null)
        }
    })
    cont.invokeOnCancellation { call.cancel() }
}
