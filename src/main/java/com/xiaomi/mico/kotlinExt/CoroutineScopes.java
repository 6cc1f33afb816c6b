/*
 * Holds shared coroutine helpers: scopes on the main and IO dispatchers, and an exception handler
 * that logs coroutine failures. The static initializer creates INSTANCE, sets DEFAULT_PARALLELISM
 * to 8 and wraps createGlobalExceptionHandler in a Kotlin lazy. As a result, the logging handler
 * is built on the first getExceptionHandler call and the same one is returned afterward. When the
 * handler runs, it first forwards to the static exceptionHandler if that is non-null, then writes
 * the exception to the log.
 */
package com.xiaomi.mico.kotlinExt;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineScopes {
    public static final int DEFAULT_PARALLELISM;
    public static final CoroutineScopes INSTANCE;
    /**
     * Static slot read by getGlobalExceptionHandler. The static initializer does not set it, so it
     * stays null until something assigns it.
     */
    private static CoroutineExceptionHandler exceptionHandler;
    private static final Lazy lazyHandler;

    private CoroutineScopes() {
    }

    public static final CoroutineExceptionHandler getGlobalExceptionHandler() {
        return exceptionHandler;
    }

    private static final CoroutineExceptionHandler createGlobalExceptionHandler() {
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        // Passing the Key to the superclass lets a coroutine context find this element as its
        // CoroutineExceptionHandler.
        return new CoroutineScopes.LoggingExceptionHandler(key);
    }

    public final CoroutineExceptionHandler getExceptionHandler() {
        return (CoroutineExceptionHandler) lazyHandler.getValue();
    }

    public final CoroutineScope getMainScope() {
        // Each call builds a new scope and none is cached, so cancelling one scope leaves scopes
        // from other calls running.
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    public final CoroutineScope getIoScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    static {
        CoroutineScopes instance = new CoroutineScopes();
        INSTANCE = instance;
        Function0 initializer = CoroutineScopes::createGlobalExceptionHandler;

        lazyHandler = LazyKt.lazy(initializer);
        DEFAULT_PARALLELISM = 8;
    }

    public static final class LoggingExceptionHandler
            extends AbstractCoroutineContextElement
            implements CoroutineExceptionHandler {
        @Override
        public void handleException(CoroutineContext context, Throwable exception) {

            CoroutineExceptionHandler handler = CoroutineScopes.getGlobalExceptionHandler();
            if (handler != null) {
                handler.handleException(context, exception);
            }

            com.elvishew.xlog.XLog.tag("Coroutine").build().e("Coroutine exception: " + exception);
        }

        public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }
    }
}
