package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper

/**
 * Has the cloud decrypt the RC4 key that a speaker sends, encrypted, over Bluetooth.
 */
class DecryptRc4Helper(private val encryptedKey: String) {

    interface DecryptCallback {
        fun onResult(success: Boolean, key: String?, error: ApiError?)
    }

    fun decrypt(callback: DecryptCallback) {
        MicoApiHelper.requestDecryptRc4(encryptedKey, object : ApiRequest.Listener<String> {
            override fun onSuccess(result: String?) = callback.onResult(true, result, null)

            override fun onFailure(error: ApiError?) = callback.onResult(false, null, error)
        })
    }
}
