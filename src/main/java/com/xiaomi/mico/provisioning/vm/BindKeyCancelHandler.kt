/*
 * Cancellation handler that only logs the bindKey cancellation and ignores the throwable.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels

object BindKeyCancelHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        LogChannels.deviceLogger.info("Get bindKey cancelled")
    }
}
