package com.xiaomi.mico.common.util;

import android.os.SystemClock;

/**
 * Measures how long something takes: the clock starts when the helper is made.
 */
public class TimeTakeHelper {

    private final long start = SystemClock.elapsedRealtime();

    /** Milliseconds since the helper was made. */
    public long getTakeTime() {
        return SystemClock.elapsedRealtime() - start;
    }
}
