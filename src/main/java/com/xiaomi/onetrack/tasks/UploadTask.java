/*
 * Runnable that stores four strings when it is built and, when run, builds an event from them with
 * EventBuilder.build and dispatches it through the shared EventDispatcher.
 */
package com.xiaomi.onetrack.tasks;

import com.xiaomi.onetrack.dispatch.EventDispatcher;
import com.xiaomi.onetrack.events.EventBuilder;

class UploadTask implements Runnable {
    final String category;
    final String action;
    final String label;
    final String payload;

    UploadTask(String category, String action, String label, String payload) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.payload = payload;
    }

    @Override
    public void run() {
        Event event = EventBuilder.build(category, action, label, payload);
        // The false flag is what sets this dispatch apart from ForcedUploadTask, which passes
        // true.
        EventDispatcher.getInstance().dispatch(event, false);
    }
}
