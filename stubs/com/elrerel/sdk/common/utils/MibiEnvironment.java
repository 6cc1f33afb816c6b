/*
 * Stand-in for the payment SDK's environment switch (the payment service can't be had and billing is
 * not rebuilt): it keeps whether the app runs against the staging servers, and nothing else.
 */
package com.elrerel.sdk.common.utils;

import android.content.Context;

public final class MibiEnvironment {

    private static volatile boolean staging;

    private MibiEnvironment() {
    }

    public static void setStaging(Context context, boolean isStaging) {
        staging = isStaging;
    }

    public static boolean isStaging() {
        return staging;
    }
}
