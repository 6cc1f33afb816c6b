/*
 * Turns the callback-based decryption helper into a suspending call that returns the decrypted key
 * as text or throws an Exception carrying the error message.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.provisioning.util.DecryptRc4Helper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun ConnectDeviceViewModel.requestDecryptRc4Body(encryptedKey: String): String =
    suspendCancellableCoroutine { cont ->
        val callback = object : DecryptRc4Callback {
            override fun onSuccess(rc4Key: ByteArray) {
                // Resumes only while the coroutine is still active, so callbacks arriving after
                // cancellation or a prior resume are dropped.
                if (cont.isActive) {
                    // Kotlin's String(ByteArray) decodes the key bytes as UTF-8.
                    cont.resume(String(rc4Key))
                }
            }

            override fun onError(message: String) {
                if (cont.isActive) {
                    val error = Exception(message)
                    cont.resumeWithException(error)
                }
            }
        }
        val helper = DecryptRc4Helper(encryptedKey)
        helper.decrypt(callback)
        // Cancellation does not stop the helper; its later callbacks are ignored by the isActive
        // checks.
        cont.invokeOnCancellation {
            Unit
        }
    }
