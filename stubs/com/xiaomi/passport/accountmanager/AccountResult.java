/*
 * Part of the sign-in stand-in: the result of an account request, handed to its callback on the
 * given handler once it is set.
 */
package com.xiaomi.passport.accountmanager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class AccountResult<V> implements AccountManagerFuture<V> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final AccountManagerCallback<V> callback;
    private final Handler handler;
    private V result;

    AccountResult(AccountManagerCallback<V> callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    static <V> AccountResult<V> done(V value, AccountManagerCallback<V> callback, Handler handler) {
        AccountResult<V> future = new AccountResult<>(callback, handler);
        future.set(value);
        return future;
    }

    void set(V value) {
        result = value;
        done.countDown();
        if (callback != null) {
            (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(this));
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public V getResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            // On interrupt this returns the result as it stands, null if set() has not run yet;
            // the platform AccountManager's own futures cancel and throw
            // OperationCanceledException instead.
            Thread.currentThread().interrupt();
        }
        return result;
    }

    @Override
    public V getResult(long timeout, TimeUnit unit) {
        // The timeout is ignored, so this waits without limit, unlike AccountManagerFuture's
        // contract of waiting at most the given time.
        return getResult();
    }
}
