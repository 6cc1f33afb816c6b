/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.ad.splash;

public interface SplashInteractionListener {
    void onSkip();

    void onTick(long millisUntilFinished);

    void onTimeOver();

    void onAdClicked();

    void onAdClosed();

    void onAdExposure();
}
