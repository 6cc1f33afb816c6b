/*
 * Shows a hot-start splash ad, or closes at once when it must not be shown. onCreate reads the
 * cached ad list from SplashManager and checks for valid entries, the show interval and the total
 * frequency cap. If any check blocks the ad, it reports the reason to SplashTracker and finishes.
 * Otherwise it passes the views, the list and a listener to SplashAdController, arms a watchdog on
 * the main-thread handler and starts the controller. The back press, the watchdog, dismissal, all
 * providers failing and interception all close the page through finishSplash, and onDestroy drops
 * the watchdog and the controller.
 */
package com.xiaomi.mico.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.xiaomi.mico.R
import com.xiaomi.mico.ad.splash.AdFrequencyHelper
import com.xiaomi.mico.ad.splash.SplashAdController
import com.xiaomi.mico.ad.splash.SplashInterceptNode
import com.xiaomi.mico.ad.splash.SplashStartType
import com.xiaomi.mico.ad.splash.SplashTracker
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.module.splash.SplashManager
import logging.Logger3

class SplashAdActivity : AppCompatActivity() {

    private val logger = Logger3.tag("SplashAdActivity").build()
    private val handler = Handler(Looper.getMainLooper())
    private var adController: SplashAdController? = null
    private var pendingWatchdog: Runnable? = null
    /**
     * Set by the first finishSplash call, so later callbacks such as the watchdog, a dismissal or
     * a back press do not finish or reset the dialog flag a second time.
     */
    private var finishing = false

    private fun clearWatchdog() {
        pendingWatchdog?.let { handler.removeCallbacks(it) }
        pendingWatchdog = null
    }

    /**
     * Clears the splash-ad flag in DialogManager and the pending watchdog before finishing, and
     * the zero transition suppresses the exit animation.
     */
    private fun finishSplash() {
        if (finishing) return
        finishing = true
        DialogManager.setSplashAdActive(false)
        clearWatchdog()
        finish()
        overridePendingTransition(0, 0)
    }

    private fun enterImmersiveMode() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    private fun onWatchdogFired() {
        logger.logWarn("watchdog fired, close")
        finishSplash()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity was restored, so it finishes before any layout,
        // back callback or controller is created.
        if (savedInstanceState != null) {
            // 被系统重建时不再展示热启动广告
            logger.log("onCreate: recreated by system, skip hot-start ad")
            finishSplash()
            return
        }
        setContentView(R.layout.activity_splash)
        enterImmersiveMode()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { finishSplash() }
        })

        val container = findViewById<ViewGroup>(R.id.splash_ad_container)
        val gdtContainer = findViewById<ViewGroup>(R.id.splash_gdt_ad_container)
        val adTag = findViewById<View>(R.id.ad_tag_tv)
        val startType = SplashStartType.HOT

        val splashManager = SplashManager(applicationContext, System.currentTimeMillis(), startType)
        // A null list counts as empty, and entries failing isValid are dropped first, so a list of
        // only invalid ads ends as NO_CONFIG_CACHE.
        val adList = (splashManager.getAdList() ?: emptyList()).filter { it.isValid() }
        var intercept: SplashInterceptNode? = null
        if (adList.isEmpty()) {
            intercept = SplashInterceptNode.NO_CONFIG_CACHE
            logger.log("onCreate: no valid cached splash config")
        } else {
            val intervalMinutes = splashManager.getAdShowInterval()
            // The interval is checked before the total cap, so when both would block, only
            // INTERVAL_NOT_MET is reported.
            when {
                !AdFrequencyHelper.shouldShowAd(this, intervalMinutes) -> {
                    intercept = SplashInterceptNode.INTERVAL_NOT_MET
                    logger.logf("onCreate: interval not reached (%d minutes)", intervalMinutes)
                }
                splashManager.isTotalFrequencyReached() -> {
                    intercept = SplashInterceptNode.TOTAL_FREQ_CAPPED
                    logger.log("onCreate: total frequency reached")
                }
            }
        }
        // The block is tracked with the HOT start type, and the activity finishes without creating
        // a controller.
        if (intercept != null) {
            SplashTracker.trackIntercept(this, intercept, startType, this)
            finishSplash()
            return
        }

        val listener = object : SplashAdController.SplashAdListener {
            override fun onPresented(providerName: String) {
                logger.logf("onAdPresent: %s", providerName)
                // 广告已展示，取消看门狗定时器
                clearWatchdog()
            }

            override fun onClicked(providerName: String) {
                logger.logf("onAdClicked: %s", providerName)
            }

            override fun onDismissed(providerName: String) {
                logger.logf("onAdDismissed: %s", providerName)
                finishSplash()
            }

            // Called when no provider could show an ad; it closes the page at once instead of
            // waiting for the watchdog.
            override fun onFinished() {
                logger.log("onAllFailed")
                finishSplash()
            }
        }

        adController = SplashAdController(this, container, gdtContainer, adTag, splashManager, listener, adList, startType)
        // 看门狗：广告未在超时时间内展示则关闭页面
        val watchdogRunnable = Runnable { onWatchdogFired() }
        pendingWatchdog = watchdogRunnable
        // The watchdog is posted before start() so that a presentation reported during start can
        // still cancel it. It allows 1.5 s past the splash timeout: with a 3000 ms timeout, the
        // page closes at 4500 ms if nothing was presented.
        handler.postDelayed(watchdogRunnable, splashManager.getSplashTimeoutMillis() + 1500L)
        adController?.start()
    }

    /**
     * Also runs when the activity is destroyed without going through finishSplash: the flag is
     * reset, DialogManager is told that dialogs changed, and the watchdog and controller are
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogManager.setSplashAdActive(false)
        DialogManager.notifyDialogChanged()
        clearWatchdog()
        adController?.release()
        adController = null
    }
}
