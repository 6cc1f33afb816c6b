/*
 * Provides one process-wide coroutine scope named MicoChannelScope. It is created lazily on the
 * first getScope call and bound to the main dispatcher.
 */
package com.xiaomi.mico.flutter.channel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class ChannelCoroutineScopes {
    private static final Lazy scopeLazy = LazyKt.lazy(ChannelCoroutineScopes::createScope);

    private static final CoroutineScope createScope() {
        // Main.immediate runs work started from the main thread at once instead of posting it. No
        // Job is passed, so the CoroutineScope factory adds a fresh one.
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate().plus(new CoroutineName("MicoChannelScope")));
    }

    private static final CoroutineScope requireScope() {
        return (CoroutineScope) scopeLazy.getValue();
    }

    public static final CoroutineScope getScope() {
        return requireScope();
    }
}
