/*
 * Bridges the home-data reload callback to a coroutine, logging the outcome and resuming it with
 * Unit.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ReloadHomeListener internal constructor(
    private val continuation: CancellableContinuation<Unit>,
) : ApiRequest.Listener<Boolean> {
    override fun onSuccess(info: Boolean?) {
        LogChannels.deviceLogger.info("reloadHomeDataAndRooms: loadHomeData success")
        continuation.resume(Unit)
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("reloadHomeDataAndRooms: loadHomeData failed")
        // Failure resumes too, so the reload step ends without an error and the caller carries on.
        continuation.resume(Unit)
    }
}
