/*
 * Resumes a suspended caller with true when the list request succeeds and with false when it
 * fails. On failure the error message is logged first, and a null error logs as "null".
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MicoListCallback(private val continuation: CancellableContinuation<Boolean>) : IncompleteApiListener {
    override fun onSuccess() {
        if (continuation.isActive) {
            continuation.resume(true)
        }
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("getMicoList failed: ${error?.message}")
        // Resuming happens only while the waiting coroutine is still active.
        if (continuation.isActive) {
            continuation.resume(false)
        }
    }
}
