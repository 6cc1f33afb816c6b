/*
 * Coroutine exception handler for the cached first-page flow data that only logs the failure. It
 * changes no fragment state and schedules no retry.
 */
package com.xiaomi.mico.flow.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.diagnostics.LogChannels

internal class FirstPageExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogChannels.flowLogger.error("cached first page flow data failed", exception)
    }
}
