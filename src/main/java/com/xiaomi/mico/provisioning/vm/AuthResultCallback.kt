/*
 * Turns a boolean authentication outcome into an ErrorState and resumes the suspended caller with
 * it, but only while that caller is still active.
 */
package com.xiaomi.mico.provisioning.vm

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import com.xiaomi.mico.provisioning.util.ErrorState
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AuthResultCallback(private val continuation: CancellableContinuation<ErrorState>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (continuation.isActive) {
            // True maps to ErrorState.None, and false maps to the auth-fail error string.
            val errorState = if (success) ErrorState.None else ErrorState.Error(ProvisioningStringIds.provisioning_error_auth_fail)
            continuation.resume(errorState)
        }
    }
}
