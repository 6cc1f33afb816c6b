/*
 * Callback for an API call: success with a nullable response, or an ApiError.
 */
package com.xiaomi.mico.api

interface ApiRequestListener<T> {
    fun onSuccess(response: T?)
    fun onFailure(apiError: ApiError)
}
