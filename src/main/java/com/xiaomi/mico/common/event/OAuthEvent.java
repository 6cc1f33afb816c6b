/*
 * Wraps an OAuth redirect Uri with its outcome; completeEvent is the only factory, and it never
 * sets cancel.
 */
package com.xiaomi.mico.common.event;

import android.net.Uri;

public class OAuthEvent {
    public Uri uri;
    public boolean success, cancel;

    static OAuthEvent completeEvent(Uri uri) {
        OAuthEvent event = new OAuthEvent();
        event.uri = uri;
        // Any status other than "fail" counts as success; a null Uri or an exception while reading
        // the query leaves success false.
        try {
            if (uri != null) {
                event.success = !"fail".equalsIgnoreCase(uri.getQueryParameter("status"));

            }
        } catch (Exception ignored) {

        }
        return event;
    }
}
