/*
 * Turns the start-scan callback into a Boolean for a suspended caller. Success resumes with true
 * whatever the body holds. Failure resumes with false instead of throwing, so the caller branches
 * on the value rather than catching.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.bean.MicoResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class StartScanListener(
    private val continuation: CancellableContinuation<Boolean>
) : ApiRequest.Listener<MicoResponse.NullInfo> {
    override fun onSuccess(response: MicoResponse.NullInfo?) {
        continuation.resume(true)
        LogChannels.wirelessLogger.debug("startScanOnMaster success")
    }

    override fun onFailure(apiError: ApiError) {
        continuation.resume(false)
        LogChannels.wirelessLogger.error("startScanOnMaster error: ${apiError.code}, ${apiError.message}")
    }
}
