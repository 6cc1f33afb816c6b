package com.xiaomi.mimc.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the MIMC SDK's helpers: prints a server (UTC millisecond) time in local time. */
public final class MIMCUtils {
    private MIMCUtils() {
    }

    public static String utc2Local(long utcMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(utcMillis));
    }
}
