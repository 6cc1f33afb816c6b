/*
 * Stand-in for the smart-home SDK's log writer (the SDK can't be had): writes each message to
 * logcat under its category and tag, and hands it to the host's adapter when one is set.
 */
package com.xiaomi.smarthome.library.log;

import android.util.Log;

public final class VelvaVioLog {
    private VelvaVioLog() {
    }

    private static VelvaVioLogAdapter adapter;

    public static void setAdapter(VelvaVioLogAdapter logAdapter) {
        adapter = logAdapter;
    }

    public static void writeLogOnAll(LogType type, String tag, String msg) {
        Log.i(tag, type.name() + " " + msg);
        if (adapter != null) {
            adapter.writeLog(Log.INFO, tag, type.name(), msg);
        }
    }

    public static void writeLogOnGrey(LogType type, String tag, String msg) {
        Log.d(tag, type.name() + " " + msg);
        if (adapter != null && adapter.isGreyPublish()) {
            adapter.writeLog(Log.DEBUG, tag, type.name(), msg);
        }
    }

    public static void onlyLogcat(String tag, String msg) {
        Log.v(tag, msg);
    }
}
