/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core;

import android.content.Context;

public final class AdSdk {
    private static MSAdConfig config;

    private AdSdk() {
    }

    public static void init(Context context, MSAdConfig adConfig) {
        config = adConfig;
    }
}
