/*
 * Runnable that, when run, turns tracking off in the stored preferences, clears the cache, stops
 * and then resets the shared TrackingController, and finally shuts down the EventDispatcher with
 * the stored Context.
 */
package com.xiaomi.onetrack.tasks;

import android.content.Context;

import com.xiaomi.onetrack.api.TrackingController;
import com.xiaomi.onetrack.dispatch.CacheCleaner;
import com.xiaomi.onetrack.dispatch.EventDispatcher;
import com.xiaomi.onetrack.util.PrefsManager;

class StopTrackingTask implements Runnable {
    final TrackerSettings tracker;
    final Context context;

    StopTrackingTask(TrackerSettings tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        PrefsManager.getInstance().setTrackingEnabled(Boolean.FALSE);
        CacheCleaner.clear();
        TrackingController.getInstance().stop();
        TrackingController.getInstance().reset();
        // Shutdown comes last and is the only step that uses the Context passed to the
        // constructor.
        EventDispatcher.shutdown(context);
    }
}
