/*
 * Implements the purchase bridge as no-ops: no popup appears and no passed Runnable is ever run,
 * so callers awaiting payment or purchase success get no signal.
 */
package com.xiaomi.mico.api.music

import android.app.Activity

import com.xiaomi.mico.api.model.Music

/**
 * Fallback no-op bridge for audio purchase popups.
 */
object DefaultAudioPurchaseBridge : IAudioPurchaseBridge {
    /**
     * Callback defaults come from the interface, since overriding functions cannot redeclare them.
     */
    override fun showOverallPurchase(
        activity: Activity,
        station: Music.Station?,
        stationAction: String,
        gotoPayCallback: Runnable?,
        onPurchaseSuccess: Runnable?
    ) = Unit

    override fun showSingleEpisodePurchase(
        activity: Activity,
        station: Music.Station,
        startEpisode: Music.Station,
        stationAction: String,
        position: Int,
        onPurchaseSuccess: Runnable?
    ) = Unit

    override fun gotoPay(activity: Activity, station: Music.Station?, callback: Runnable?) = Unit
}
