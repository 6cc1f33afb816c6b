/*
 * Coroutine exception handler that forwards each uncaught exception to the handler held by
 * AppCoroutineScope, when one is set, and then logs it under the "Coroutine" tag.
 */
package com.xiaomi.mico.music;

import logging.Logger3;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AppCoroutineScope$CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public AppCoroutineScope$CoroutineErrorHandler(CoroutineExceptionHandler.Key key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable th) {
        CoroutineExceptionHandler handler = AppCoroutineScope.getExceptionHandler();
        if (handler != null) {
            handler.handleException(coroutineContext, th);
        }
        // Logging runs whether or not a delegate handler exists.
        Logger3.tag("Coroutine").error("Coroutine exception: " + th);
    }
}
