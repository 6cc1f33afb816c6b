/*
 * Wraps an Observer so that onNext, onError and onComplete calls arriving from several threads
 * reach downstream one at a time. A call that finds emitting set hands its notification to queue
 * and returns. The thread that set emitting delivers its own item and then runs drainLoop until
 * queue is empty. done stops further signals once a terminal event is accepted. dispose and
 * isDisposed go straight to upstream, so onSubscribe must come first.
 */
package rx.operators;

import disposables.Disposable;
import plugins.RxPlugins;
import mico.rx.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.internal.util.NotificationLite;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    final boolean delayError;

    Disposable upstream;

    /**
     * emitting marks that some thread is delivering to downstream; it and queue are read and
     * written only inside synchronized (this).
     */
    boolean emitting;
    AppendOnlyLinkedArrayList<Object> queue;
    /**
     * Volatile so that the unlocked early checks see a terminal event set by another thread; each
     * check is repeated under the lock because done can change in between.
     */
    volatile boolean done;

    public SerializedObserver(Observer<? super T> downstream) {
        this(downstream, false);
    }

    public SerializedObserver(Observer<? super T> downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.n(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }


    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null item is turned into an error: upstream is disposed and onError receives a
        // NullPointerException.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.b(NotificationLite.g(t));
                return;
            }
            emitting = true;
        }

        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(Throwable t) {
        // Errors that arrive after termination go to RxPlugins.onError instead of downstream.
        if (done) {
            RxPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object error = NotificationLite.c(t);
                    // delayError chooses which of two queue calls takes the error.
                    if (delayError) {
                        q.b(error);
                    } else {
                        q.c(error);
                    }
                    return;
                }

                reportError = false;

                emitting = true;
            }
        }

        if (reportError) {
            RxPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }


    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }

            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.b(NotificationLite.b());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();

    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    /**
     * Runs on the thread that set emitting. It takes the whole queue and nulls the field under the
     * lock, then hands the taken list and downstream to q.a outside the lock. emitting is cleared
     * only after queue is found null inside the lock, so a concurrent call either sees emitting
     * set and queues, or finds emitting false.
     */
    void drainLoop() {
        for (; ; ) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // A true result ends the loop at once, with emitting left set.
            if (q.a(downstream)) {
                return;
            }
        }
    }
}
