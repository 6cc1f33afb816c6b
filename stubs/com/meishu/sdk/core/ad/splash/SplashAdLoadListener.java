/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdError;

public interface SplashAdLoadListener {
    void onAdFail(ISplashAd ad, AdError error, int type);

    void onLoadFail(AdError error);

    void onLoadSuccess(ISplashAd ad);

    void onRenderSuccess(ISplashAd ad);
}
