/*
 * Adapts the takeCombination callback for a suspended caller, resuming the continuation with true
 * on success and false on failure instead of throwing.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.bean.MicoResponse
import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for takeCombination API call
 */
class TakeCombinationListener internal constructor(private val continuation: CancellableContinuation<Boolean?>) :
    ApiRequest.Listener<MicoResponse.NullInfo> {
    public override fun onSuccess(info: MicoResponse.NullInfo?) {
        continuation.resumeWith(Result.success(true))
        LogChannels.wirelessLogger.info("takeCombination success")
    }

    public override fun onFailure(apiError: ApiError) {
        // The API error code and message are only logged, and the caller receives just false.
        continuation.resumeWith(Result.success(false))
        LogChannels.wirelessLogger.error("takeCombination error: " + apiError.getCode() + ", " + apiError.getMessage())
    }
}
