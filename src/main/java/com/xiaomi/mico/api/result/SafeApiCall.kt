/*
 * Runs a Retrofit call that returns a MinaResponse envelope and turns every outcome into an
 * ApiResult. An HTTP failure, a missing or unsuccessful body, null data, an I/O failure or any
 * other exception each become an Error, while cancellation is rethrown. The nullable variant
 * differs only in passing null data through as a Success.
 */
package com.xiaomi.mico.api.result

import com.xiaomi.mico.api.model.MinaResponse

import java.io.IOException
import java.util.concurrent.CancellationException

import retrofit2.Response

/**
 * Safe wrapper for coroutine-based ApiManager calls.
 *
 * @param apiCall A suspend lambda that calls the actual API function
 * @return ApiResult with data of type T
 */
suspend fun <T> safeApiCall(apiCall: suspend () -> Response<MinaResponse<T>>): ApiResult<T> {
    try {
        val response = apiCall()
        // Checks run in order: HTTP status, then the envelope's success flag, then data; an HTTP
        // 500, for example, becomes Error(500, response message) without the body being read.
        return if (response.isSuccessful) {
            // 检查 response.body() 是否为 null
            val body = response.body()
            if (body != null && body.isSuccess()) {
                if (body.data != null) {
                    ApiResult.Success(body.data)
                } else {
                    // 处理 data 为 null 的情况
                    ApiResult.Error(
                        code = body.code,
                        message = body.message ?: "Response data is null"
                    )
                }
            } else {
                // Reached when the body is absent or reports failure; an absent body gives code
                // -1, the same code as an unexpected exception.
                ApiResult.Error(
                    code = body?.code ?: -1,
                    message = body?.message ?: "Unknown error"
                )
            }
        } else {
            ApiResult.Error(
                code = response.code(),
                message = response.message() ?: "HTTP error"
            )
        }
    } catch (e: IOException) {
        // Any IOException from the call gets a fixed code and a generic message, with the cause
        // kept in exception.
        return ApiResult.Error(
            code = CODE_NETWORK_ERROR,
            message = "Network error",
            exception = e
        )
    } catch (e: CancellationException) {
        // Must stay above the Exception clause, or cancellation would be turned into an Error and
        // the coroutine would carry on as if the call had finished.
        throw e // 保留协程取消的语义
    } catch (e: Exception) {
        return ApiResult.Error(
            code = CODE_UNKNOWN_ERROR,
            message = e.message ?: "Unknown error",
            exception = e
        )
    }
}

/**
 * 特殊处理 data 可能为 null 的情况
 */
suspend fun <T> safeApiCallNullable(apiCall: suspend () -> Response<MinaResponse<T>>): ApiResult<T?> {
    try {
        val response = apiCall()
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.isSuccess()) {
                // Unlike safeApiCall, null data here is a Success holding null, so callers must
                // handle a null payload.
                ApiResult.Success(body.data)
            } else {
                ApiResult.Error(
                    code = body?.code ?: -1,
                    message = body?.message ?: "Unknown error"
                )
            }
        } else {
            ApiResult.Error(
                code = response.code(),
                message = response.message() ?: "HTTP error"
            )
        }
    } catch (e: IOException) {
        return ApiResult.Error(
            code = CODE_NETWORK_ERROR,
            message = "Network error",
            exception = e
        )
    } catch (e: CancellationException) {
        throw e // 保留协程取消的语义
    } catch (e: Exception) {
        return ApiResult.Error(
            code = CODE_UNKNOWN_ERROR,
            message = e.message ?: "Unknown error",
            exception = e
        )
    }
}

private const val CODE_UNKNOWN_ERROR = -1
private const val CODE_NETWORK_ERROR = 10003
