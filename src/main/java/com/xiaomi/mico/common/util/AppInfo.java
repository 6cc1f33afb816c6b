/*
 * Build flags are fixed when the class loads, from compile-time BuildConfig values. The identity
 * getters read through a Context. BUILD_TYPE is one string, so at most one of the build-type flags
 * (debug, internal, test, beta, daily, preview) is true in any build.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.xiaomi.mico.BuildConfig;

/**
 * The app's build flavour (from BuildConfig's build type) and its identity: name, version and
 * release channel (the manifest's "channel" meta-data, else the build type).
 */
public final class AppInfo {

    public static final boolean DEBUG = BuildConfig.DEBUG;
    /**
     * Unlike DEBUG, this also turns on when IS_DEBUG is set, so it can be true in a build whose
     * DEBUG is false.
     */
    public static final boolean isDebug = BuildConfig.DEBUG || BuildConfig.IS_DEBUG;
    public static final boolean isDebugBuild = "debug".equals(BuildConfig.BUILD_TYPE);
    public static final boolean isInternal = "internal".equals(BuildConfig.BUILD_TYPE);
    public static final boolean isTestBuild = "test".equals(BuildConfig.BUILD_TYPE);
    public static final boolean isBeta = "beta".equals(BuildConfig.BUILD_TYPE);
    public static final boolean isDailyBuild = "daily".equals(BuildConfig.BUILD_TYPE);
    public static final boolean isPreviewBuild = "preview".equals(BuildConfig.BUILD_TYPE);

    private static final String META_CHANNEL = "channel";

    private AppInfo() {
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence; String.valueOf flattens it to plain text and drops any
        // styling.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName(Context context) {
        return AppVersionUtil.getVersionName(context);
    }

    /** The client's name towards the update service: the app's package. */
    public static String getClientName(Context context) {
        return context.getPackageName();
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get keeps the manifest value's own type, so a numeric channel such as 1001 is
            // an Integer and String.valueOf turns it into "1001".
            if (metaData != null && metaData.get(META_CHANNEL) != null) {
                return String.valueOf(metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when the meta-data has no channel key or the package lookup fails.
        return BuildConfig.BUILD_TYPE;
    }
}
