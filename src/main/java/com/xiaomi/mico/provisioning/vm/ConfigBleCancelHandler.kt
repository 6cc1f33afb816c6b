/*
 * Cancellation handler that only logs the configBle cancellation and ignores the throwable.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels

object ConfigBleCancelHandler : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        LogChannels.deviceLogger.info("configBle cancelled")
    }
}
