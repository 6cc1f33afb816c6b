/*
 * Cancellation handler that only logs the bind cancellation and ignores the throwable.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels

object BindCancelHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        LogChannels.deviceLogger.info("Bind to server cancelled")
    }
}
