/*
 * Carries the outcome of a KKBox authorization as one success flag, built by one of three static
 * factories: success, cancel, or completion from a redirect Uri.
 */
package com.xiaomi.mico.common.event;

import android.net.Uri;

/**
 * KKBox auth event.
 */
public class KKBoxAuthEvent {

    public boolean success;

    static KKBoxAuthEvent successEvent() {
        KKBoxAuthEvent event = new KKBoxAuthEvent();
        event.success = true;
        return event;
    }

    public static KKBoxAuthEvent completeEvent(Uri uri) {
        KKBoxAuthEvent event = new KKBoxAuthEvent();
        if (uri != null) {
            // Any status other than "fail", ignoring case and including a missing status, counts
            // as success; a null Uri leaves success false.
            event.success = !"fail".equalsIgnoreCase(uri.getQueryParameter("status"));
        }
        return event;
    }

    static KKBoxAuthEvent cancelEvent() {
        KKBoxAuthEvent event = new KKBoxAuthEvent();
        event.success = false;
        return event;
    }
}
