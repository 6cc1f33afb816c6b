/*
 * Coroutine exception handler for loading the cached first page. On failure it clears the
 * fragment's loadingCache flag, logs the error and posts a ReloadAction, which shows the empty
 * state, to the fragment.
 */
package com.xiaomi.mico.flow.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.diagnostics.LogChannels

internal class CachedPageErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val fragment: BlockListFragment,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        fragment.loadingCache = false
        LogChannels.flowLogger.error("showCachedFirstPageFLowData failed", exception)
        fragment.postToAlivePage(ReloadAction(fragment))
    }
}
