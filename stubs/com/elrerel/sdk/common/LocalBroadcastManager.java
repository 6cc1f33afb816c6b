/*
 * Stand-in for the payment SDK's in-process broadcast helper (the SDK can't be had): hands on to
 * AndroidX's LocalBroadcastManager, which does that work.
 */
package com.elrerel.sdk.common;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager delegate;

    private LocalBroadcastManager(Context context) {
        delegate = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public boolean sendBroadcast(Intent intent) {
        return delegate.sendBroadcast(intent);
    }
}
