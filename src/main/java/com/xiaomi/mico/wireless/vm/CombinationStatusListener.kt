/*
 * Turns the callback-based combination-status request into a suspending result by resuming the
 * caller's cancellable continuation. A non-null response resumes it with that response. A null
 * response or an API failure resumes it with an exception instead, so the awaiting coroutine never
 * gets null back despite the nullable type.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.CombinationStatusResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CombinationStatusListener(
    private val continuation: CancellableContinuation<CombinationStatusResponse?>
) : ApiRequest.Listener<CombinationStatusResponse> {
    override fun onSuccess(response: CombinationStatusResponse?) {
        if (response != null) {
            continuation.resume(response)
            LogChannels.wirelessLogger.debug("getCombinationResult success: status=${response.status}")
        } else {
            continuation.resumeWithException(Throwable("Response is null"))
            LogChannels.wirelessLogger.error("getCombinationResult response null")
        }
    }

    override fun onFailure(apiError: ApiError?) {
        // When apiError is null, a generic Throwable is used so the continuation is still resumed
        // and the caller never hangs.
        continuation.resumeWithException(apiError?.toThrowable() ?: Throwable("Unknown error"))
        LogChannels.wirelessLogger.error("getCombinationResult error: ${apiError?.code}, ${apiError?.message}")
    }
}
