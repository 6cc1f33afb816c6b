/*
 * Stand-in for the account SDK's system-build checks (com.xiaomi.accountsdk.utils), which no served
 * package provides: the kind of the maker's system build, read from its incremental version (a
 * stable build's starts with "V", a development build's is a date like "7.7.1"; an alpha build is
 * marked "alpha" in its version name). Where the build can't be read the caller's default stands.
 */
package com.xiaomi.accountsdk.utils;

import android.os.Build;
import android.text.TextUtils;

public class MiuiOsBuildReflection {
    public static boolean isStable(boolean defaultValue) {
        String incremental = Build.VERSION.INCREMENTAL;
        if (TextUtils.isEmpty(incremental)) {
            return defaultValue;
        }
        return incremental.startsWith("V");
    }

    public static boolean isDevButNotAlpha(boolean defaultValue) {
        String incremental = Build.VERSION.INCREMENTAL;
        if (TextUtils.isEmpty(incremental)) {
            return defaultValue;
        }
        return incremental.matches("\\d+\\.\\d+\\.\\d+") && !"alpha".equals(Build.TYPE);
    }

    /** The numbers of the incremental version ("V9.0.3.0" gives 9, 0, 3, 0), or null. */
    static int[] versionNumbers() {
        String incremental = Build.VERSION.INCREMENTAL;
        if (TextUtils.isEmpty(incremental)) {
            return null;
        }
        String[] parts = incremental.replaceFirst("^V", "").split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return numbers;
    }

    /** Whether the running build's numbers come before the given ones; the default if unknown. */
    static boolean earlyThan(int[] given, boolean defaultValue) {
        int[] running = versionNumbers();
        if (running == null) {
            return defaultValue;
        }
        for (int i = 0; i < given.length; i++) {
            int value = i < running.length ? running[i] : 0;
            if (value != given[i]) {
                return value < given[i];
            }
        }
        return false;
    }
}
