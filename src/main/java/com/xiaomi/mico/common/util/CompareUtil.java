package com.xiaomi.mico.common.util;

/** Three-way comparison of values, for sorts. */
public final class CompareUtil {
    private CompareUtil() {
    }

    /** Negative, zero or positive as a is less than, equal to or greater than b. */
    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }
}
