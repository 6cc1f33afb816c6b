/*
 * Builds five i_2 values in the static initializer. Four of them come from ld.a_2 methods that are
 * given a Callable supplier, and the fifth is taken directly from h_2.f(). Each supplier returns
 * the instance of a nested holder class, which Java creates only when that holder is first
 * touched. Only the computation and io values are exposed, each passed through ld.a_2 once more on
 * every call.
 */
package rx.scheduler;

import mico.rx.i_2;

import java.util.concurrent.Callable;

public abstract class RxSchedulers {
    /**
     * These fields are package-private; outside callers reach only two of them, through the
     * getters below.
     */
    static final i_2 singleScheduler;
    static final i_2 ioScheduler;
    static final i_2 computationScheduler;
    static final i_2 trampolineScheduler;
    static final i_2 newThreadScheduler;

    static {
        singleScheduler = ld.a_2.g(new SingleSupplier());
        ioScheduler = ld.a_2.d(new IoSupplier());
        computationScheduler = ld.a_2.e(new ComputationSupplier());
        // Unlike the other four, this value uses no supplier and no holder.
        trampolineScheduler = io.reactivex.internal.schedulers.h_2.f();
        newThreadScheduler = ld.a_2.f(new NewThreadSupplier());
    }

    public static i_2 getComputationScheduler() {
        // Returns the result of ld.a_2.l applied to the stored field, not the field itself.
        return ld.a_2.l(RxSchedulers.computationScheduler);
    }

    public static i_2 getIoScheduler() {
        return ld.a_2.j(RxSchedulers.ioScheduler);
    }

    /**
     * Because a nested class is initialized on first use, the IoHolder instance is built on the
     * first call() and the same object is returned afterwards; the other three suppliers work the
     * same way.
     */
    static final class IoSupplier implements Callable<i_2> {
        @Override
        public i_2 call() {
            return IoHolder.instance;
        }
    }

    static final class SingleSupplier implements Callable<i_2> {
        @Override
        public i_2 call() {
            return SingleHolder.instance;
        }
    }

    static final class NewThreadSupplier implements Callable<i_2> {
        @Override
        public i_2 call() {
            return NewThreadHolder.instance;
        }
    }

    static final class ComputationSupplier implements Callable<i_2> {
        @Override
        public i_2 call() {
            return ComputationHolder.instance;
        }
    }

    abstract static class NewThreadHolder {
        static final i_2 instance = new io.reactivex.internal.schedulers.d_2();
    }

    abstract static class ComputationHolder {
        static final i_2 instance = new io.reactivex.internal.schedulers.c_2();
    }

    abstract static class IoHolder {
        static final i_2 instance = new io.reactivex.internal.schedulers.a_2();
    }

    abstract static class SingleHolder {
        static final i_2 instance = new io.reactivex.internal.schedulers.g_2();
    }
}
