/*
 * Turns the callback-based scan-result request into a suspending result by resuming the caller's
 * cancellable continuation. A non-null result resumes it and logs status and cnt. A null result or
 * an API failure resumes it with an exception, so the awaiting coroutine must catch rather than
 * check for null.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.CombinationDeviceResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class ScanResultListener(
    private val continuation: CancellableContinuation<CombinationDeviceResult?>
) : ApiRequest.Listener<CombinationDeviceResult> {
    override fun onSuccess(response: CombinationDeviceResult?) {
        if (response != null) {
            continuation.resume(response)
            LogChannels.wirelessLogger.debug("getScanResult success: status=${response.status}, cnt=${response.cnt}")
        } else {
            continuation.resumeWithException(Throwable("Response is null"))
            LogChannels.wirelessLogger.error("getScanResult response null")
        }
    }

    override fun onFailure(apiError: ApiError?) {
        // When apiError is null, a generic Throwable is used so the continuation is always resumed
        // and the caller never hangs.
        continuation.resumeWithException(apiError?.toThrowable() ?: Throwable("Unknown error"))
        LogChannels.wirelessLogger.error("getScanResult error: ${apiError?.code}, ${apiError?.message}")
    }
}
