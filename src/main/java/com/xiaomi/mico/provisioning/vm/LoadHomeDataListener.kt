/*
 * Turns the home-data callback for one device into a Boolean result for a waiting coroutine,
 * logging the device id with either outcome.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LoadHomeDataListener internal constructor(
    private val deviceId: String,
    private val continuation: CancellableContinuation<Boolean>,
) : ApiRequest.Listener<Boolean> {
    override fun onSuccess(info: Boolean?) {
        LogChannels.deviceLogger.info("loadHomeDataForDevice success: deviceId=$deviceId")
        continuation.resume(true)
    }

    override fun onFailure(error: ApiError?) {
        LogChannels.deviceLogger.error("loadHomeDataForDevice failed: deviceId=$deviceId, code=${error?.code}, message=${error?.message}")
        // Failure becomes false, so callers branch on the value rather than catching an error.
        continuation.resume(false)
    }
}
