/*
 * Bridges an unbind callback to a suspended coroutine: success and failure are both logged and
 * both resume it with Unit, so the caller cannot tell them apart by result.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.api.device.UnbindCallback
import app.diagnostics.LogChannels
import kotlinx.coroutines.CancellableContinuation

internal class UnbindResultCallback(private val continuation: CancellableContinuation<Unit>) : UnbindCallback {
    public override fun onFailure(deviceId: String, errorCode: Int, errorMessage: String?) {
        LogChannels.deviceLogger.error("DeviceTab unbind failed: $deviceId, error=$errorCode, msg=$errorMessage")
        // The isActive check skips resuming a continuation that is cancelled or already resumed.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }

    public override fun onSuccess(deviceId: String) {
        LogChannels.deviceLogger.info("DeviceTab unbind success: $deviceId")
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(Unit))
        }
    }
}
