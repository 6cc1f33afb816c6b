/*
 * Sends a ubus command to a device through the coroutine service's remote call, with params
 * serialized to JSON, and turns the reply into an ApiResult. The class-based suspendUbus does the
 * work: safeApiCall handles transport and envelope errors, then the inner response's code and
 * parsed info decide success. The reified, no-result and String-receiver forms delegate to it.
 */
package com.xiaomi.mico.api.result

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.api.service.MinaSuspendService
import com.xiaomi.mico.common.util.GsonUtil

import java.util.concurrent.CancellationException

suspend inline fun <reified T> suspendUbus(
    deviceId: String,
    path: String,
    method: String,
    params: Map<String, Any?> = emptyMap(),
): ApiResult<T> {
    // T::class.java erases type arguments, so for a generic T only the raw class reaches
    // parseInfo.
    return suspendUbus(deviceId, path, method, params, T::class.java)
}

suspend fun suspendUbusNoResult(
    deviceId: String,
    path: String,
    method: String,
    params: Map<String, Any?> = emptyMap(),
): ApiResult<Unit> {
    // Any parsed NullInfo is replaced by Unit, but a code-0 reply whose info fails to parse is
    // still an Error.
    return when (val apiResult =
        suspendUbus<MicoResponse.NullInfo>(deviceId, path, method, params, MicoResponse.NullInfo::class.java)) {
        is ApiResult.Success -> ApiResult.Success(Unit)
        is ApiResult.Error -> apiResult
    }
}

suspend fun <T> suspendUbus(
    deviceId: String,
    path: String,
    method: String,
    params: Map<String, Any?>,
    classOfT: Class<T>,
): ApiResult<T> {
    // Service lookup and serialization run outside the try, so their exceptions reach the caller
    // rather than becoming an Error.
    val service = ApiManager.getInstance()
        .getCoroutineService(MinaSuspendService::class.java)
    val jsonParams = GsonUtil.getGson().toJson(params)
    return try {
        when (val result = safeApiCall(apiCall = { service.remote(deviceId, path, method, jsonParams!!) })) {
            is ApiResult.Success -> {
                val data: MicoResponse = result.data
                // code=0 时解析 info，解析不出 info 判失败；其它 code 全部视为失败。
                if (data.code == 0) {
                    val info = data.parseInfo(classOfT)
                    if (info != null) {
                        ApiResult.Success(info)
                    } else {
                        val msg = "Ubus response info is null or parse failed"
                        // Code 0 also appears in this Error, so callers must check the result
                        // type, not the code.
                        ApiResult.Error(0, msg)
                    }
                } else {
                    // 失败：非 0 错误码
                    val msg = "Unexpected ubus response"
                    // For example, a reply with code 3 yields Error(3, "Unexpected ubus
                    // response").
                    ApiResult.Error(data.code, msg)
                }
            }

            is ApiResult.Error -> result
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Catches exceptions thrown while the reply is read, such as from parseInfo, and reports
        // them with code -1.
        ApiResult.Error(CODE_UBUS_ERROR, e.message ?: "Unknown error", e)
    }
}

/** The same call with the device id as receiver, as the detail pages write it. */
@JvmName("suspendUbusOnDevice")
suspend fun <T> String.suspendUbus(
    path: String,
    command: String,
    message: Map<String, Any?>,
    classOfT: Class<T>,
): ApiResult<T> = suspendUbus(this, path, command, message, classOfT)

/** The same call with the device id as receiver, as the detail pages write it. */
@JvmName("suspendUbusNoResultOnDevice")
suspend fun String.suspendUbusNoResult(
    path: String,
    command: String,
    message: Map<String, Any?> = emptyMap(),
): ApiResult<Unit> = suspendUbusNoResult(this, path, command, message)


private const val CODE_UBUS_ERROR = -1
