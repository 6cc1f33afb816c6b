/*
 * Holds one shared static weak reference, so its referent can still be garbage-collected.
 */
package com.ss.android.dypay.base;

import java.lang.ref.WeakReference;

public final class ActivityRefHolder {
    public static final ActivityRefHolder INSTANCE = new ActivityRefHolder();

    public static WeakReference activityRef;
}
