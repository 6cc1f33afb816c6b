/*
 * Logs any uncaught exception of the coroutine it is installed in; MusicHelper installs it on each
 * URL play job.
 */
package com.xiaomi.mico.flow.util

import logging.Logger3
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class PlayErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger3.tag(TAG).error("play songList failed: ${exception.message}", exception)
    }
}

/**
 * Log tag shared by MusicHelper and both play callbacks.
 */
internal const val TAG = "MusicHelperKt"
