/*
 * Models the outcome of a call as Success with its data or as Error with a code, a message and an
 * optional cause, so suspend helpers can report failure without throwing. The extension functions
 * let callers read data with a fallback, transform it, or run a side effect for one branch while
 * passing the original result along.
 */
package com.xiaomi.mico.api.result

/**
 * 统一的 API 结果封装类
 * 用于 safeApiCall 等挂起方法在不抛出异常的情况下返回 Success / Error。
 */
sealed class ApiResult<out T> {
    // 成功类型，data 是真实有效的数据
    data class Success<T>(val data: T) : ApiResult<T>()

    // 错误类型，包含错误码、错误信息和可选异常
    data class Error(
        val code: Int,
        val message: String,
        val exception: Throwable? = null
    ) : ApiResult<Nothing>()

    // 是否成功
    fun isSuccess(): Boolean = this is Success

    // 是否错误
    fun isError(): Boolean = this is Error
}

// 成功时返回数据，否则返回 null
fun <T> ApiResult<T>.getOrNull(): T? = (this as? ApiResult.Success<T>)?.data

// 成功且数据非 null 时返回数据，否则返回默认值
fun <T> ApiResult<T>.getOrDefault(defaultValue: T): T = getOrNull() ?: defaultValue

// 转换成功数据，错误结果原样返回
fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(data))
    is ApiResult.Error -> this
}

// 错误时执行 action，返回自身
fun <T> ApiResult<T>.onError(action: (ApiResult.Error) -> Unit): ApiResult<T> {
    if (this is ApiResult.Error) {
        action(this)
    }
    // Returns the receiver unchanged so calls chain, as in result.onSuccess { }.onError { }.
    return this
}

// 成功时以数据执行 action，返回自身
fun <T> ApiResult<T>.onSuccess(action: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) {
        action(data)
    }
    return this
}
