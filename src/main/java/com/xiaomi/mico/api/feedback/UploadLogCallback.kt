/*
 * Upload result callback with separate success and failure hooks.
 */
package com.xiaomi.mico.api.feedback

interface UploadLogCallback {
    fun onSuccess()
    fun onFailure()
}
