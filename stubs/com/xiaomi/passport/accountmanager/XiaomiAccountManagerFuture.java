/*
 * Stand-in for the account SDK's pending result (the maker's sign-in SDK can't be had): the
 * sign-in stand-in has its result at once and hands it to the callback on the given handler.
 */
package com.xiaomi.passport.accountmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

public class XiaomiAccountManagerFuture<V> {
    private final V result;

    private XiaomiAccountManagerFuture(V result) {
        this.result = result;
    }

    static <V> XiaomiAccountManagerFuture<V> done(V result, XiaomiAccountManagerCallback<V> callback, Handler handler) {
        XiaomiAccountManagerFuture<V> future = new XiaomiAccountManagerFuture<>(result);
        if (callback != null) {
            (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(future));
        }
        return future;
    }

    public V get() throws InterruptedException, ExecutionException {
        return result;
    }
}
