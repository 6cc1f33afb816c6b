/*
 * Stand-in for the push SDK's log hook, which can't be had: it keeps the app's logger and hands it
 * the SDK's log lines (this stand-in writes none of its own).
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import pushlog.MiPushLogger;

public final class Logger {
    private static MiPushLogger logger;

    private Logger() {
    }

    public static void setLogger(Context context, MiPushLogger newLogger) {
        logger = newLogger;
    }
}
