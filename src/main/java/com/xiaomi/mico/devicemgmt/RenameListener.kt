/*
 * Turns the rename callback into a Boolean result for a suspended coroutine. Success resumes with
 * true. Failure logs the error code and message, either of which may be null, and resumes with
 * false.
 */
package com.xiaomi.mico.devicemgmt

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RenameListener(
    private val did: String,
    private val newName: String,
    private val continuation: CancellableContinuation<Boolean>,
) : IncompleteApiListener {
    override fun onSuccess() {
        LogChannels.deviceLogger.info("DeviceMgmtApi renameDevice success: $did -> $newName")
        // Resuming a cancelled or already resumed continuation is not allowed, so the isActive
        // check drops late callbacks.
        if (continuation.isActive) continuation.resume(true)
    }

    override fun onFailure(error: ApiError?) {
        val code = error?.code
        val message = error?.message
        LogChannels.deviceLogger.error("DeviceMgmtApi renameDevice failed: $code $message")
        if (continuation.isActive) continuation.resume(false)
    }
}
