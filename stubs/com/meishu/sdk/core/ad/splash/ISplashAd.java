/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;

public interface ISplashAd {
    AdData getData();

    void setInteractionListener(SplashInteractionListener listener);

    void showAd(ViewGroup container);
}
