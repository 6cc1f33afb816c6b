/*
 * Declares the purchase popups and pay entry a music screen can request, each given an Activity
 * and station plus optional Runnables for payment or purchase success.
 */
package com.xiaomi.mico.api.music

import android.app.Activity

import com.xiaomi.mico.api.model.Music

interface IAudioPurchaseBridge {

    fun showOverallPurchase(
        activity: Activity,
        station: Music.Station?,
        stationAction: String,
        gotoPayCallback: Runnable? = null,
        onPurchaseSuccess: Runnable? = null
    )

    /**
     * Unlike the other two methods, station and startEpisode are required here, alongside a
     * position.
     */
    fun showSingleEpisodePurchase(
        activity: Activity,
        station: Music.Station,
        startEpisode: Music.Station,
        stationAction: String,
        position: Int,
        onPurchaseSuccess: Runnable? = null
    )

    fun gotoPay(
        activity: Activity,
        station: Music.Station?,
        callback: Runnable? = null
    )

    companion object {
        const val KEY: String = "com.xiaomi.mico.api.music.IAudioPurchaseBridge"
    }
}
