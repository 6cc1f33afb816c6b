/*
 * Stand-in for the payment SDK's environment switch (the SDK can't be had): keeps whether the
 * staging cashier is chosen.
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
}
