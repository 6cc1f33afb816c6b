/*
 * Stand-in for the smart-home SDK's log writer (the SDK can't be had): writes each message to
 * logcat under its category and tag.
 */
package com.xiaomi.smarthome.library.log;

import android.util.Log;

public final class VelvaVioLog {
    private VelvaVioLog() {
    }

    public static void writeLogOnAll(LogType type, String tag, String msg) {
        Log.i(tag, type.name() + " " + msg);
    }

    public static void writeLogOnGrey(LogType type, String tag, String msg) {
        Log.d(tag, type.name() + " " + msg);
    }

    public static void onlyLogcat(String tag, String msg) {
        Log.v(tag, msg);
    }
}
