/*
 * Stand-in for the account SDK's stable-build version (com.xiaomi.accountsdk.utils), which no
 * served package provides: a major.minor version to compare the running build with.
 */
package com.xiaomi.accountsdk.utils;

public class MiuiVersionStable {
    final int[] numbers;

    public MiuiVersionStable(int major, int minor) {
        numbers = new int[] {major, minor};
    }

    /** Whether the running build is older than the given one; the default if it can't be read. */
    public static boolean earlyThan(MiuiVersionStable version, boolean defaultValue) {
        return MiuiOsBuildReflection.earlyThan(version.numbers, defaultValue);
    }
}
