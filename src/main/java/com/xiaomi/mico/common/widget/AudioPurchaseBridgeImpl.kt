/*
 * Exposes purchase actions through one lazily created instance and hands each call straight to a
 * dialog or helper. The three actions are buying a whole collection, buying a single episode
 * starting from a given episode, and jumping to payment. Apart from the instance, no state is kept
 * between calls, so they can arrive in any order.
 */
package com.xiaomi.mico.common.widget

import android.app.Activity
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.music.IAudioPurchaseBridge
import app.music2.StationHelper

/**
 * 购买能力桥接（单例）。
 *
 * 直接委托给购买弹窗工具类：
 * - 整集购买       → OverallPurchaseHelper
 * - 单集/分段购买  → StationBuyDialog
 * - gotoPay        → StationHelper.gotoPay
 */
class AudioPurchaseBridgeImpl private constructor() : IAudioPurchaseBridge {

    companion object {
        @Volatile
        private var instance: AudioPurchaseBridgeImpl? = null

        @JvmStatic
        fun getInstance(): AudioPurchaseBridgeImpl {
            // Double-checked locking: the volatile field is read once without a lock. It is
            // checked again inside synchronized, so two threads racing here still create only one
            // instance.
            return instance ?: synchronized(this) {
                instance ?: AudioPurchaseBridgeImpl().also { instance = it }
            }
        }
    }

    override fun showOverallPurchase(
        activity: Activity,
        station: Music.Station?,
        stationAction: String,
        gotoPayCallback: Runnable?,
        onPurchaseSuccess: Runnable?,
    ) {
        // A new helper is built for every call and shown at once. The nullable station and both
        // callbacks are passed through unchanged.
        OverallPurchaseHelper(activity, station, stationAction, gotoPayCallback, onPurchaseSuccess).show()
    }

    override fun showSingleEpisodePurchase(
        activity: Activity,
        station: Music.Station,
        startEpisode: Music.Station,
        stationAction: String,
        position: Int,
        onPurchaseSuccess: Runnable?,
    ) {
        // The caller's Runnable is wrapped in a PurchaseCallback because the dialog reports
        // results through that interface. The position is forwarded as given.
        StationBuyDialog(
            activity,
            station,
            startEpisode,
            stationAction,
            position,
            object : PurchaseCallback {
                override fun onPurchaseSuccess() {
                    // The safe call makes success a no-op when the caller passed no Runnable.
                    onPurchaseSuccess?.run()
                }

                // Failure is ignored, so onPurchaseSuccess runs only on success.
                override fun onPurchaseFailure() {}
            }
        ).showDialog()
    }

    override fun gotoPay(
        activity: Activity,
        station: Music.Station?,
        callback: Runnable?,
    ) {
        // Forwards the same three arguments unchanged.
        StationHelper.gotoPay(activity, station, callback)
    }
}
