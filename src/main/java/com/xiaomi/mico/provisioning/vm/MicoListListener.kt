/*
 * Resumes a waiting coroutine when the mico list request finishes, logging success or the error
 * message.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class MicoListListener internal constructor(
    private val continuation: CancellableContinuation<Unit>,
) : IncompleteApiListener {

    override fun onSuccess() {
        LogChannels.deviceLogger.info("getMicoList success")
        continuation.resume(Unit)
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("getMicoList failed: ${error?.message}")
        // Failure also resumes with Unit, so the caller cannot tell it apart from success.
        continuation.resume(Unit)
    }
}
