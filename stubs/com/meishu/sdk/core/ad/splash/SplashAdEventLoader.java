/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdError;

public final class SplashAdEventLoader {
    private final MsAdSlot slot;
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Activity activity, MsAdSlot slot, SplashAdLoadListener listener, int timeoutMs) {
        this.slot = slot;
        this.listener = listener;
    }

    /** Reports, on the main thread as the SDK does, that no ad fills the slot. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onLoadFail(new AdError("no ad for slot " + slot.pid)));
    }
}
