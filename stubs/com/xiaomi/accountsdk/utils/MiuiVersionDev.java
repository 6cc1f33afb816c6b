/*
 * Stand-in for the account SDK's development-build version (com.xiaomi.accountsdk.utils), which no
 * served package provides: a year.month.day version to compare the running build with.
 */
package com.xiaomi.accountsdk.utils;

public class MiuiVersionDev {
    final int[] numbers;

    public MiuiVersionDev(int year, int month, int day) {
        numbers = new int[] {year, month, day};
    }

    /** Whether the running build is older than the given one; the default if it can't be read. */
    public static boolean earlyThan(MiuiVersionDev version, boolean defaultValue) {
        return MiuiOsBuildReflection.earlyThan(version.numbers, defaultValue);
    }
}
