/*
 * Subscribes click handlers on views through RxView and keeps handler failures from spreading.
 * safeHandler wraps each handler so that its exceptions are logged through ErrorLog, and errors in
 * the stream go to CLICK_ERROR_HANDLER, which logs them the same way. onClick and
 * onLongClick fix the interval argument at 200 ms. RetryWithDelay and ClickTimeoutFunc are
 * Func1 transformers that wrap an Observable with a shared retry counter and a time limit
 * argument.
 */
package com.xiaomi.mico.common.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import logging.ErrorLog;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 封装点击事件的订阅，捕获并记录点击处理中的异常
 */
public abstract class RxClickUtils {

    /**
     * One shared, stateless error callback, used as the onError of every subscription made here.
     */
    private static final Action1<Throwable> CLICK_ERROR_HANDLER =
            new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleClickError(throwable);
                }
            };

    /**
     * The timeMs argument is passed to throttleFirst in milliseconds, and results are observed on the Android
     * main thread. The returned Subscription belongs to the caller, who unsubscribes it.
     */
    public static Subscription onThrottledClick(View view, long timeMs, final Action1<Void> fun) {
        return RxView.clicks(view).throttleFirst(timeMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(safeHandler(fun), CLICK_ERROR_HANDLER);
    }

    public static Subscription onClick(View view, Action1<Void> fun) {
        return onThrottledClick(view, 200, fun);
    }

    public static Subscription onLongClick(View view, Action1<Void> fun) {
        return RxView.longClicks(view).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(safeHandler(fun), CLICK_ERROR_HANDLER);
    }

    /**
     * Catches what the handler throws, so a failing click is logged instead of reaching the
     * subscriber's error path, which would end the subscription.
     */
    static Action1<Void> safeHandler(final Action1<Void> handler) {
        return new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    handler.call(aVoid);
                } catch (VirtualMachineError | ThreadDeath e) {
                    throw e;
                } catch (Throwable throwable) {
                    handleClickError(throwable);
                }
            }
        };
    }

    static void handleClickError(Throwable throwable) {
        logClickError(throwable);
    }

    /**
     * A failure in the logging call itself is ignored, so neither safeHandler nor
     * CLICK_ERROR_HANDLER ever throws.
     */
    private static void logClickError(Throwable throwable) {
        try {
            ErrorLog.error("RxUtil click handler error", throwable);
        } catch (Throwable ignore) {
            //ignore
        }
    }

    /**
     * Keeps one counter per instance. It is never reset, so every Observable the instance is
     * applied to, and every resubscription, adds to the same count.
     */
    public static class RetryWithDelay implements Func1<Observable, Observable> {

        private final int retryDelayMs;
        private int maxRetries;
        private int retryCount;
        private boolean retryEnabled = true;

        public RetryWithDelay(final int delayMs, final int retries) {
            retryDelayMs = delayMs;
            maxRetries = retries;
            retryCount = 0;
        }

        @Override
        public Observable call(Observable observable) {
            return applyRetry(observable);
        }

        /**
         * With maxRetries 2, the first two errors return r0(retryDelayMs), and the third returns
         * Observable.error with that throwable. retryEnabled never changes in this class, so the
         * limit always applies. The lock on the instance serializes counter updates coming from
         * several streams.
         */
        public Observable applyRetry(Observable observable) {
            return observable.flatMap(
                    new Func1<Throwable, Observable>() {
                        @Override
                        public Observable call(final Throwable throwable) {
                            synchronized (RetryWithDelay.this) {
                                retryCount++;
                                if (retryCount > maxRetries && retryEnabled) {
                                    return Observable.error(throwable);
                                }
                                return Observable.timer(retryDelayMs, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
            );
        }
    }

    /**
     * For repeatWhen: each time the source completes, it is subscribed again after delayMs, so a
     * request is repeated as a poll with that interval.
     */
    public static class DelayOperator implements Func1<Observable, Observable> {

        private final int delayMs;

        public DelayOperator(int delayMs) {
            this.delayMs = delayMs;
        }

        @Override
        public Observable call(Observable completions) {
            return completions.flatMap(new Func1<Object, Observable>() {
                @Override
                public Observable call(Object ignored) {
                    return Observable.timer(delayMs, TimeUnit.MILLISECONDS);
                }
            });
        }
    }

    public static class ClickTimeoutFunc implements Func1<Observable, Observable> {

        private final int timeoutMs;

        public ClickTimeoutFunc(int timeoutMs) {
            this.timeoutMs = timeoutMs;
        }

        @Override
        public Observable call(Observable observable) {
            return applyTimeout(observable);
        }

        /**
         * Passes timeoutMs to m in milliseconds.
         */
        public Observable applyTimeout(Observable observable) {
            return observable.timeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
    }

}
