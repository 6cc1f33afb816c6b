package com.xiaomi.smarthome.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of watchers and dispatches updates to all of them.
 */
public class UpdateWatcher<T> {
    protected static final String TAG = "UpdateWatcher";

    /**
     * Null means no watchers. It is created on first register and reset to null when the last one
     * is removed or after dispatch-and-clear. It is guarded by this.
     */
    protected List<Watcher<T>> mUpdateListener;

    /**
     * Dispatch an <code>T</code> object.
     */
    public boolean dispatchUpdate(T t) {
        return dispatchUpdate(t, false);
    }

    /**
     * Dispatch an <code>T</code> object, and then clear all listeners.
     */
    public boolean dispatchUpdateAndClear(T t) {
        return dispatchUpdate(t, true);
    }

    /**
     * A binding version of register: the watcher is removed once the owner is destroyed.
     */
    public void registUpdateListener(LifecycleOwner lifecycleOwner, Watcher<T> watcher) {
        if(lifecycleOwner != null){
            // Unregisters on any lifecycle event that finds the owner DESTROYED. A null owner
            // gives plain, unbound registration.
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner1, event) -> {
                if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    unregistUpdateListener(watcher);
                }
            });
        }
        registUpdateListener(watcher);
    }


    /**
     * Unregister the watcher.
     */
    public void unregistUpdateListener(Watcher<T> watcher) {
        // Unlocked null check is a fast path; it is repeated under the lock. Removing an absent
        // watcher changes nothing.
        if (mUpdateListener != null) {
            synchronized (this) {
                if (mUpdateListener != null) {
                    mUpdateListener.remove(watcher);

                    if (mUpdateListener.size() == 0) {
                        mUpdateListener = null;
                    }
                }
            }
        }
    }

    /**
     * The real implement of dispatching a <code>T</code> object.
     *
     * @param clearRequired If true, it clear all listeners after dispatching.
     *                      Usually when you will not use it in the future.
     */
    protected boolean dispatchUpdate(T t, boolean clearRequired) {
        List<Watcher<T>> list = null;
        synchronized (this) {
            if (mUpdateListener != null) {
                // Watchers run on a copy outside the lock, so they may register or unregister
                // during dispatch. Changes take effect from the next dispatch.
                list = new ArrayList<Watcher<T>>(mUpdateListener);
                if (clearRequired) {
                    mUpdateListener = null;
                }
            }
        }

        if (list != null) {
            for (Watcher<T> w : list) {
                w.accept(t);
            }
        }

        // Always true, even when there were no watchers.
        return true;
    }

    /**
     * Register a watcher for updating.
     * this is not binding with specific scope var like lifecycleOwner.
     */
    public void registUpdateListener(Watcher<T> watcher) {
        // A null watcher is ignored. Duplicates are kept, and each copy receives every update.
        if (watcher == null) {
            return;
        }

        synchronized (this) {
            if (mUpdateListener == null) {
                mUpdateListener = new ArrayList<>();
            }

            mUpdateListener.add(watcher);
        }
    }
}
