/*
 * Resumes a suspended caller with a bind key. On success the key is parsed from JSON. An empty
 * string comes back when the JSON is null or empty, when the parsed key is null, or when the
 * request fails, so callers test for empty, not null.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.api.GetBindKeyHelper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BindKeyCallback(private val continuation: CancellableContinuation<String>) : GetBindKeyHelper.BindKeyCallBack {
    override fun onSuccess(json: String?) {
        // Null or empty json skips parsing, so the key falls back to empty.
        val bindKeyData = if (!json.isNullOrEmpty()) {
            GsonUtil.fromJsonClass(json, Admin.BindKeyData::class.java)
        } else {
            null
        }
        val bindKey = bindKeyData?.bindKey ?: ""
        if (continuation.isActive) {
            continuation.resume(bindKey)
        }
    }

    override fun onFailure(error: ApiError?) {
        val rawError = error?.rawThrowable
        // Each part falls back to empty, so a null error logs as ", ".
        val errorMessage = "${error?.toString() ?: ""}, ${rawError?.toString() ?: ""}"
        LogChannels.deviceLogger.error("Get bindKey failed: $errorMessage")
        if (continuation.isActive) {
            continuation.resume("")
        }
    }
}
