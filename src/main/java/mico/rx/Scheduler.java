/*
 * Runs Runnables through Workers, either once after a delay or repeatedly at a fixed rate.
 * Scheduler-level calls create a new Worker per task and wrap the task, so disposing it, or the
 * end of a one-shot run, disposes that Worker. Periodic scheduling reschedules a PeriodicTask
 * after each run. Each next time comes from a fixed start plus count times period, so lateness
 * does not accumulate, and the schedule restarts if the clock jumps by more than the drift
 * tolerance. Subclasses supply createWorker and Worker.schedule, and RxJavaPlugins.onSchedule may
 * decorate each task.
 */
package mico.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

public abstract class Scheduler {
    /**
     * Read from system properties once at class load; by default time comes from the wall clock in
     * milliseconds.
     */
    static boolean useNanoTime = Boolean.getBoolean("rx2.scheduler.use-nanotime");
    /**
     * Defaults to 15 minutes, i.e. 900,000,000,000 ns.
     */
    static final long DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));

    /**
     * With the millisecond source, finer units are only scaled, e.g. 5 ms becomes 5,000,000 ns.
     */
    static long nowIn(TimeUnit unit) {
        if (!useNanoTime) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
        return unit.convert(System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirect(Runnable run) {
        return schedule(run, 0, TimeUnit.NANOSECONDS);
    }

    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        // The ScheduledRunnable owns w: it disposes the worker once the task finishes, and
        // disposing the returned handle disposes the worker.
        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, w);
        w.schedule(sr, delay, unit);
        return sr;
    }

    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Worker w = createWorker();
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        DisposableRunnable dr = new DisposableRunnable(decoratedRun, w);
        Disposable dk = w.schedulePeriodically(dr, initialDelay, period, unit);
        // An EmptyDisposable signals that the task was not scheduled, so it is returned instead of
        // a handle for work that will never run.
        if (dk == EmptyDisposable.INSTANCE) {
            return dk;
        }
        return dr;
    }

    public abstract Worker createWorker();

    public static abstract class Worker implements Disposable {

        final class PeriodicTask implements Runnable {
            /**
             * Number of reschedules so far; together with startTime it fixes each next tick.
             */
            long count;
            final Runnable runnable;
            final SequentialDisposable disposable;
            final long period;
            long lastRunTime;
            /**
             * Planned time of the first run in nanoseconds; it is rebased when the clock jumps.
             */
            long startTime;

            PeriodicTask(long firstNowNanoseconds, Runnable runnable, long nowNanoseconds, SequentialDisposable disposable, long intervalInNanoseconds) {
                this.runnable = runnable;
                this.disposable = disposable;
                this.period = intervalInNanoseconds;
                this.lastRunTime = nowNanoseconds;
                this.startTime = firstNowNanoseconds;
            }

            @Override // java.lang.Runnable
            public void run() {
                this.runnable.run();
                // Rescheduling stops once the outer SequentialDisposable is disposed, so a task
                // disposed during its own run does not run again.
                if (!this.disposable.isDisposed()) {
                    Worker worker = Worker.this;
                    TimeUnit timeUnit = TimeUnit.NANOSECONDS;
                    long now = worker.now(timeUnit);
                    long driftTolerance = Scheduler.DRIFT_TOLERANCE_NANOS;
                    long lastRun = this.lastRunTime;
                    long period = this.period;
                    long driftedNow = now + driftTolerance;
                    long nextTick;
                    // clock jumped beyond tolerance: restart the schedule from now
                    if (driftedNow < lastRun || now >= lastRun + period + driftTolerance) {
                        // Example: with a period of 1 s, count becoming 3 and now at 100 s, the
                        // next tick is 101 s and startTime becomes 98 s, so the next normal step
                        // gives 98 + 4 × 1 = 102 s.
                        nextTick = now + period;
                        long nextCount = this.count + 1;
                        this.count = nextCount;
                        this.startTime = nextTick - period * nextCount;
                    } else {
                        long start = this.startTime;
                        long nextCount = this.count + 1;
                        this.count = nextCount;
                        // Example: with a start of 10 s, a period of 1 s and count becoming 3, the
                        // next tick is 13 s however late this run was.
                        nextTick = start + (nextCount * period);
                    }
                    this.lastRunTime = now;
                    // The delay is taken relative to now and is zero or negative if this run
                    // overran its slot; the new handle replaces the old one inside sd, so
                    // disposing sd cancels the pending run.
                    this.disposable.replace(Worker.this.schedule(this, nextTick - now, timeUnit));
                }
            }
        }

        public long now(TimeUnit unit) {
            return Scheduler.nowIn(unit);
        }

        public Disposable scheduleDirect(Runnable run) {
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            // first holds the initial schedule, and sd starts out pointing at it; each
            // PeriodicTask run swaps sd's content for the next schedule, so disposing sd cancels
            // whichever run is pending.
            SequentialDisposable first = new SequentialDisposable();
            SequentialDisposable sd = new SequentialDisposable(first);
            Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
            long periodInNanoseconds = unit.toNanos(period);
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);
            // The start time is the first run time (now plus initialDelay), while the last run
            // time starts at now.
            PeriodicTask periodicTask = new PeriodicTask(firstStartInNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);
            Disposable d = schedule(periodicTask, initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }
            first.replace(d);
            return sd;
        }

        public abstract Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit);
    }

    static final class DisposableRunnable implements Disposable, Runnable {

        final Worker worker;
        /**
         * Volatile so that a dispose on another thread is seen by later runs.
         */
        volatile boolean disposed;
        final Runnable runnable;

        DisposableRunnable(Runnable run, Worker w) {
            this.runnable = run;
            this.worker = w;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override
        public void dispose() {
            this.disposed = true;
            // Also disposes the Worker created for this task alone, cancelling its pending
            // periodic schedule.
            this.worker.dispose();
        }

        @Override // java.lang.Runnable
        public void run() {
            if (!this.disposed) {
                try {
                    this.runnable.run();
                } catch (Throwable ex) {
                    // Fatal errors are rethrown as they are; for any other failure the worker is
                    // disposed, which ends the periodic schedule, and the exception is rethrown,
                    // wrapped if it is checked.
                    Exceptions.throwIfFatal(ex);
                    this.worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
            }
        }
    }

    static final class ScheduledRunnable implements Disposable, Runnable {
        /**
         * Set only while run executes, so dispose can tell when it is called from the task's own
         * thread.
         */
        Thread runner;
        final Runnable runnable;
        final Worker worker;

        ScheduledRunnable(Runnable r, Worker w) {
            this.runnable = r;
            this.worker = w;
        }

        @Override
        public boolean isDisposed() {
            // Disposal state is that of the single-use worker.
            return this.worker.isDisposed();
        }

        @Override
        public void dispose() {
            // When called from inside the task, a NewThreadWorker is shut down rather than
            // disposed, so the running thread is not interrupted by its own cleanup.
            if (this.runner == Thread.currentThread()) {
                Worker worker = this.worker;
                if (worker instanceof io.reactivex.internal.schedulers.NewThreadWorker) {
                    ((io.reactivex.internal.schedulers.NewThreadWorker) worker).shutdown();
                    return;
                }
            }
            this.worker.dispose();
        }

        @Override // java.lang.Runnable
        public void run() {
            this.runner = Thread.currentThread();
            try {
                this.runnable.run();
            } finally {
                // Runs even if the task throws, so the one-shot worker is released either way.
                dispose();
                this.runner = null;
            }
        }
    }
}
