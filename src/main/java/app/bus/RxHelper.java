/*
 * Static helpers over RxJava 2 and plain try/catch that log failures under the tag "Rx" instead of
 * throwing them. subscribeAsync runs a Callable on the io scheduler and hands its result to a
 * consumer on the Android main thread; toObservable wraps the result in ValueHolder first, so a
 * null result can still be emitted. runAllSafely and callSafely catch any Throwable, and retrySync
 * polls a Supplier on the caller's thread. The runOn helpers schedule a Runnable through
 * Observable.timer.
 */
package app.bus;

import com.xiaomi.channel.welritec.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class RxHelper {
    /**
     * Shared by logError and retrySync.
     */
    private static String logTag = "Rx";

    /**
     * Failures are only logged.
     */
    public static <V> Disposable subscribeAsync(Callable<V> callable, ValueConsumer<V> consumer) {
        return subscribeAsyncWithError(callable, consumer, (err) -> {
        });
    }

    /**
     * errAction may be null; the error is still logged first.
     */
    public static <V> Disposable subscribeAsyncWithError(Callable<V> callabe, ValueConsumer<V> action, ValueConsumer errAction) {
        WrappedObservable ob = toObservable(callabe);
        return ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((T) -> {
            // Unwraps the ValueHolder made by toObservable, so the consumer can get null.
            action.accept((V) ((ValueHolder) T).value);
        }, (err) -> {
            RxHelper.logError((Throwable) err);
            if (errAction != null)
                errAction.accept(err);
        });
    }

    /**
     * Returns null on failure, which looks the same as a callable that returned null.
     */
    public static Object callSafely(Callable callabe) {
        try {
            return callabe.call();
        } catch (Throwable err) {
            logError(err);
        }
        return null;
    }

    /**
     * Returns true if any action threw. Example: with three actions where the second throws, the
     * third still runs and the result is true.
     */
    public static boolean runAllSafely(Runnable... actions) {
        boolean foundException = false;
        for (Runnable action : actions) {
            try {
                action.run();
            } catch (Throwable err) {
                logError(err);
                foundException = true;
            }
        }
        return foundException;
    }

    /**
     * RxJava 2 rejects a null item from fromCallable. Wrapping every value in ValueHolder lets
     * null results through.
     */
    public static WrappedObservable toObservable(Callable callable) {
        return new WrappedObservable(Observable.fromCallable(() -> {
            Object v = callable.call();
            return new ValueHolder(v);
        }));
    }

    private static void logError(Throwable err) {
        LogUtil.errorWithCause(logTag, err.getClass().toString(), err);
    }

    /**
     * Blocks the caller. Example: attempts 3 and delays 100 give at most three calls and two 100
     * ms sleeps. The first value that passes condition is returned; otherwise null. With attempts
     * 0, supplier is never called. An interrupt during a sleep ends the loop with null.
     */
    public static Object retrySync(int attempts, long delays, Supplier supplier, Predicate condition) {
        for (int i = 0; i < attempts; i++) {
            Object lastValue = supplier.get();
            if (condition.test(lastValue)) {
                return lastValue;
            }
            String logTag = RxHelper.logTag;
            // Counts from 1, so the third failure of three logs "3/3".
            LogUtil.traceFormatted(logTag, "retrySync failed, retry %d/%d", i + 1, attempts);
            // No sleep follows the last attempt.
            if (i < attempts - 1) {
                try {
                    Thread.sleep(delays);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return null;
    }

    public static Disposable runOnMainThread(Runnable action) {
        return runOnMainThreadDelayed(action, 0);
    }

    /**
     * Even with delay 0 the action goes through the timer, so it runs later on the main thread,
     * never inline in the caller.
     */
    public static Disposable runOnMainThreadDelayed(Runnable action, long delays) {
        Observable ob = Observable.timer(delays, TimeUnit.MILLISECONDS);
        return ob.observeOn(AndroidSchedulers.mainThread()).subscribe((t) -> {
            action.run();
        }, (err) -> {
            logError((Throwable) err);
        });
    }

    public static Disposable runInBackground(Runnable action) {
        return runInBackgroundDelayed(action, 0);
    }

    /**
     * Same as the main-thread variant, but the action runs on the io scheduler.
     */
    public static Disposable runInBackgroundDelayed(Runnable action, long delays) {
        Observable ob = Observable.timer(delays, TimeUnit.MILLISECONDS);
        return ob.observeOn(Schedulers.io()).subscribe((t) -> {
            action.run();
        }, (err) -> {
            logError((Throwable) err);
        });
    }

    /**
     * Forwards each subscriber to the wrapped source.
     */
    public static class WrappedObservable extends Observable {
        Observable source;

        public WrappedObservable(Observable ob) {
            source = ob;
        }

        @Override
        protected void subscribeActual(Observer observer) {
            source.subscribe(observer);
        }
    }

    /**
     * Unlike the RxJava consumer types, accept declares no checked exception.
     */
    public static interface ValueConsumer<T> {
        public void accept(T value);
    }

    /**
     * Carries one result, which may be null, through an Observable.
     */
    public static class ValueHolder {
        Object value;

        public ValueHolder(Object v) {
            value = v;
        }
    }
}
