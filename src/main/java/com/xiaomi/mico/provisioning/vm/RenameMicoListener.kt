/*
 * Resumes a coroutine waiting on a device rename. It logs the device id with the new name on
 * success, or with the error message on failure.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RenameMicoListener internal constructor(
    private val deviceId: String,
    private val name: String,
    private val continuation: CancellableContinuation<Unit>,
) : IncompleteApiListener {

    override fun onSuccess() {
        LogChannels.deviceLogger.info("renameMicoByDeviceId success: deviceId=$deviceId, name=$name")
        continuation.resume(Unit)
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("renameMicoByDeviceId failed: deviceId=$deviceId, error=${error?.message}")
        // A rename failure is not surfaced; the caller resumes as if the rename succeeded.
        continuation.resume(Unit)
    }
}
