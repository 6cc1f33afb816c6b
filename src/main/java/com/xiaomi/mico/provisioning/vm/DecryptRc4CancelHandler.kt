/*
 * Cancellation handler that only logs the RC4 decrypt cancellation and ignores the throwable.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels

object DecryptRc4CancelHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        LogChannels.deviceLogger.info("Request decrypt RC4 cancelled")
    }

}
