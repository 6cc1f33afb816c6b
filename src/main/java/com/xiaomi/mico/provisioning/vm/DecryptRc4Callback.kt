/*
 * Bridges the RC4 key decrypt result into a suspended caller and reports each outcome through the
 * view model's provisioningCallback. On success the caller is resumed with the key, which may be
 * null. On failure two failure reports are sent first, and then the caller is resumed with an
 * empty string.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.provisioning.util.DecryptRc4Helper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DecryptRc4Callback(private val vm: ConnectDeviceViewModel, private val continuation: CancellableContinuation<String?>) : DecryptRc4Helper.DecryptCallback {
    override fun onResult(success: Boolean, key: String?, error: ApiError?) {
        if (success) {
            LogChannels.deviceLogger.info("Decrypt RC4 key success")
            vm.provisioningCallback.reportProcess("ble-decrypt-rc4key-success")
            if (continuation.isActive) {
                // The key passes through unchanged, so the caller may receive null here.
                continuation.resume(key)
            }
        } else {
            LogChannels.deviceLogger.error("Decrypt RC4 key failed: ${error?.toString()}")
            vm.provisioningCallback.reportBleWifiSettingFail("ble-decrypt-rc4key-fail")
            // A null error is reported with the text "unknown".
            vm.provisioningCallback.reportRc4KeyDecryptFail(error?.toString() ?: "unknown")
            if (continuation.isActive) {
                continuation.resume("")
            }
        }
    }
}
