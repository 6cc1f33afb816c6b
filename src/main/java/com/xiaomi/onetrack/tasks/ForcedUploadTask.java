/*
 * Runnable that stores four strings when it is built and, when run, turns them into an event with
 * EventBuilder.buildForced and hands that event to the shared EventDispatcher.
 */
package com.xiaomi.onetrack.tasks;

import com.xiaomi.onetrack.dispatch.EventDispatcher;
import com.xiaomi.onetrack.events.EventBuilder;

class ForcedUploadTask implements Runnable {
    final String category;
    final String action;
    final String label;
    final String payload;

    ForcedUploadTask(String category, String action, String label, String payload) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.payload = payload;
    }

    @Override
    public void run() {
        Event event = EventBuilder.buildForced(category, action, label, payload);
        // This dispatch passes true, where UploadTask makes the same call with false.
        EventDispatcher.getInstance().dispatch(event, true);
    }
}
