package app.bus;

import com.xiaomi.channel.welritec.utils.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class RxHelper {
    private static String logTag = "Rx";

    public static ed.b_2 subscribeAsync(Callable callable, ValueConsumer consumer) {
        return subscribeAsyncWithError(callable, consumer, (err) -> {
        });
    }

    public static ed.b_2 subscribeAsyncWithError(Callable callabe, ValueConsumer action, ValueConsumer errAction) {
        WrappedObservable ob = toObservable(callabe);
        return tordaren.H(md.a_2.b()).z(dd.a_2.a()).E((T) -> {
            action.accept(((ValueHolder) T).value);
        }, (err) -> {
            RxHelper.logError((Throwable) err);
            if (errAction != null)
                errAction.accept(err);
        });
    }

    /**
     * Returns null on failure, which a caller cannot tell apart from a callable that returned
     * null.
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
     * Keeps going after a failing action and returns true when any action threw, so true means a
     * failure, not success.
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

    public static WrappedObservable toObservable(Callable callable) {
        // Wrapping means the emitted item is never null, even when the callable returns null; the
        // consumer receives the unwrapped value.
        return new WrappedObservable(bd.c_2.s(() -> {
            Object v = callable.call();
            return new ValueHolder(v);
        }));
    }

    private static void logError(Throwable err) {
        LogUtil.errorWithCause(logTag, err.getClass().toString(), err);
    }

    /**
     * With attempts of zero or less, returns null without calling the supplier. It sleeps only
     * between attempts: 3 attempts with delays of 100 wait at most 200 ms. Null is also returned
     * when every attempt fails or an interrupt ends the loop.
     */
    public static Object retrySync(int attempts, long delays, Supplier supplier, Predicate condition) {
        for (int i = 0; i < attempts; i++) {
            Object lastValue = supplier.get();
            if (condition.test(lastValue)) {
                return lastValue;
            }
            String logTag = RxHelper.logTag;
            LogUtil.traceFormatted(logTag, "retrySync failed, retry %d/%d", i + 1, attempts);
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

    public static ed.b_2 runOnMainThread(Runnable action) {
        return runOnMainThreadDelayed(action, 0);
    }

    public static ed.b_2 runOnMainThreadDelayed(Runnable action, long delays) {
        bd.c_2 ob = bd.c_2.J(delays, TimeUnit.MILLISECONDS);
        return ob.z(md.a_2.b()).E((t) -> {
            action.run();
        }, (err) -> {
            logError((Throwable) err);
        });
    }

    public static ed.b_2 runInBackground(Runnable action) {
        return runInBackgroundDelayed(action, 0);
    }

    public static ed.b_2 runInBackgroundDelayed(Runnable action, long delays) {
        bd.c_2 ob = bd.c_2.J(delays, TimeUnit.MILLISECONDS);
        return ob.z(dd.a_2.a()).E((t) -> {
            action.run();
        }, (err) -> {
            logError((Throwable) err);
        });
    }

    public static class WrappedObservable extends bd.c_2 {
        bd.c_2 source;

        public WrappedObservable(bd.c_2 ob) {
            source = ob;
        }

        @Override
        protected void G(bd.h_2 observer) {
            source.b(observer);
        }
    }

    public static interface ValueConsumer {
        public void accept(Object value);
    }

    public static class ValueHolder {
        Object value;

        public ValueHolder(Object v) {
            value = v;
        }
    }
}
