/*
 * Singleton with app-wide coroutine helpers: a lazily created exception handler, plus factories
 * for scopes on the main and IO dispatchers.
 */
package com.xiaomi.mico.music;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class AppCoroutineScope {
    public static final AppCoroutineScope instance = new AppCoroutineScope();

    /**
     * Created on the first getHandler call; Kotlin's default lazy is synchronized, so concurrent
     * callers get the same instance.
     */
    private static final Lazy handlerLazy = LazyKt.lazy(() -> createHandler());
    private static CoroutineExceptionHandler exceptionHandler;

    private AppCoroutineScope() {
    }

    public static final CoroutineExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    private static final CoroutineExceptionHandler createHandler() {
        // Key is the companion object of CoroutineExceptionHandler
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        return new AppCoroutineScope$CoroutineErrorHandler(key);
    }

    public final CoroutineExceptionHandler getHandler() {
        return (CoroutineExceptionHandler) handlerLazy.getValue();
    }

    /**
     * Each call returns a new scope that nothing here keeps or cancels, and the exception handler
     * is not added to its context.
     */
    public final CoroutineScope getMainScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }

    /**
     * Same as getMainScope, but on the IO dispatcher.
     */
    public final CoroutineScope getIoScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
}
