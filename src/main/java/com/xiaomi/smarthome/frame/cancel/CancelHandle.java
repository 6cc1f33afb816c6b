/*
 * Collects Cancelable objects and cancels them all together, a single time. After cancel, further
 * additions are dropped. The list and the flag are guarded by the list's own lock, while the
 * registered cancels run outside it.
 */
package com.xiaomi.smarthome.frame.cancel;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

public class CancelHandle implements Cancelable {
    private static final String TAG = "CancelHandle";
    private final LinkedList<Cancelable> cancelables = new LinkedList<>();

    private boolean isCancel = false;

    public void add(Cancelable cancelable) {
        synchronized (cancelables) {
            // Null entries and anything added after cancel are ignored. Duplicates are kept, and
            // each copy gets its own cancel call.
            if (cancelable != null && !isCancel) {
                cancelables.add(cancelable);
            }
        }
    }

    @Override
    public void cancel() {
        Log.i(TAG, "CancelHandle " + hashCode() + " release run " + cancelables.size());
        ArrayList<Cancelable> run;
        synchronized (cancelables) {
            isCancel = true;
            if (cancelables.size() == 0) {
                return;
            }
            // The list is copied and cleared under the lock, so a second cancel finds it empty and
            // the callbacks run without holding the lock.
            run = new ArrayList<>(cancelables);
            cancelables.clear();
        }

        // Cancel in reverse order of registration
        for (int i = run.size() - 1; i >= 0; i--) {
            run.get(i).cancel();
        }
    }
}
