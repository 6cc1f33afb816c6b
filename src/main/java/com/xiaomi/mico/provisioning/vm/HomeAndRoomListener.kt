/*
 * Bridges the home-data callback to a coroutine, logging the outcome and resuming with Unit either
 * way.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class HomeAndRoomListener internal constructor(
    private val continuation: CancellableContinuation<Unit>,
) : ApiRequest.Listener<Boolean> {
    override fun onSuccess(info: Boolean?) {
        LogChannels.deviceLogger.info("initHomeAndRoom: loadHomeData success")
        continuation.resume(Unit)
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("initHomeAndRoom: loadHomeData failed")
        // Failure is not propagated; the waiting caller continues exactly as it does after
        // success.
        continuation.resume(Unit)
    }
}
