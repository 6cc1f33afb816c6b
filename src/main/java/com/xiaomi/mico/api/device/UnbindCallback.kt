package com.xiaomi.mico.api.device

/**
 * Unbind event callback
 */
interface UnbindCallback {
    /** Called on successful unbind */
    fun onSuccess(deviceId: String)
    /** Called on unbind failure */
    fun onFailure(deviceId: String, errorCode: Int, errorMsg: String?)
}
