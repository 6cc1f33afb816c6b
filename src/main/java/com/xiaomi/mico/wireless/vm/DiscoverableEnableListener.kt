/*
 * Turns the discoverableEnable callback into a resumed coroutine by wrapping the outcome in a
 * nested Result, true on success or the API error as a throwable on failure.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.bean.MicoResponse
import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for discoverableEnable API call
 */
class DiscoverableEnableListener internal constructor(
    private val continuation: CancellableContinuation<Result<Boolean?>?>,
    private val mico: Admin.Mico
) : ApiRequest.Listener<MicoResponse.NullInfo> {
    public override fun onSuccess(result: MicoResponse.NullInfo?) {
        continuation.resumeWith(Result.success(Result.success(true)))
        LogChannels.wirelessLogger.info("discoverableEnable success " + mico.name + " === " + mico.deviceID)
    }

    public override fun onFailure(apiError: ApiError) {
        // The outer Result is always success, so the waiting coroutine never throws; callers must
        // unwrap the inner Result to see the failure.
        continuation.resumeWith(Result.success(Result.failure(apiError.toThrowable())))
        LogChannels.wirelessLogger.error("discoverableEnable error " + mico.name + ", code: " + apiError.getCode() + ", message: " + apiError.getMessage())
    }
}
