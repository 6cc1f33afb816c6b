/*
 * Logs the tag, then runs the suspending onFinish block inside the caller's coroutine.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels

internal suspend inline fun notifyDataLambda(tag: String, crossinline onFinish: suspend () -> Unit) {
    LogChannels.deviceLogger.info("Notify data finished: $tag")
    onFinish.invoke()
}
