/*
 * Reads version data for this app or another installed package from PackageManager and turns a
 * numeric version code into a dotted string. getFormattedVersion feeds the app's own code to
 * formatVersion with base 1000. A failed lookup yields 0, null or an empty string instead of an
 * exception.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public abstract class AppVersionUtil {

    /**
     * Takes the lowest base-bitLength group as the last component, then the next two. For
     * "1019001" and 1000 the steps give 1, then 19, then 1019 / 1000 % 1000 = 1, so the result is
     * "1.19.1". A non-numeric code throws NumberFormatException.
     */
    public static String formatVersion(String versionCode, int bitLength) {
        int v = Integer.valueOf(versionCode);
        int devicePart = v % bitLength;
        v /= bitLength;
        int serverPart = v % bitLength;
        int branchPart = v / bitLength % bitLength;
        return String.format(Locale.US, "%d.%d.%d", branchPart, serverPart, devicePart);
    }

    public static String getVersionName(Context context) {
        // Returns a fixed literal and never reads the context.
        return "1.19.1";
    }

    public static int getVersionCode(Context context) {
        return getVersionCodeOf(context, context.getPackageName());
    }

    public static int getVersionCodeOf(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static String getVersionNameOf(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getFormattedVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return formatVersion(String.valueOf(info.versionCode), 1000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
