/*
 * Shows a campaign's cached image as a splash ad with a per-second skip countdown. start first
 * checks availability and the image cache, and reports either miss through onFailed. Otherwise
 * showAd fills the bound views, reports presentation and exposure, and starts the countdown. A
 * skip, a link click or the end of the countdown each reach cancelCountdownAndReport, which calls
 * onDismissed. destroy sets a flag that showAd and the countdown check, cancels the coroutine
 * scope, and releases the listeners, the image and the callback.
 */
package com.xiaomi.mico.ad.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.module.splash.SplashManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger3
import app.stats2.StatsReporter

/**
 * Shows a cached campaign image with a skip countdown. bindViews must run before start,
 * because showAd reads the lateinit activity.
 */
class OperationSplashAdProvider(
    private val adConfig: Campaign.SplashAdConfig,
    private val splashManager: SplashManager,
    private val startType: SplashStartType
) : SplashAdProvider {

    /**
     * This tag is the first argument of every callback method this provider calls.
     */
    override val logTag = "OperationAd"
    private val logger = Logger3.withTag("OperationAdProvider").build()
    /**
     * The main dispatcher lets the countdown update skipText directly, and destroy cancels this
     * whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var activity: Activity
    private var adContainer: ViewGroup? = null
    private var logoContainer: View? = null
    private var adImage: ImageView? = null
    private var skipText: TextView? = null
    private var adLinkText: TextView? = null

    private var callback: SplashAdCallback? = null
    /**
     * Set when the ad becomes visible, and the skip, enter and auto_skip events report the
     * milliseconds elapsed since then.
     */
    private var showStartTimeMs: Long = 0L
    /**
     * Checked by showAd and by each countdown tick, so no view update or dismissal follows
     * destroy.
     */
    private var destroyed = false

    private var countdownJob: Job? = null

    fun bindViews(activity: Activity, adContainer: ViewGroup, logoContainer: View) {
        this.activity = activity
        this.adContainer = adContainer
        this.logoContainer = logoContainer
        this.adImage = adContainer.findViewById(R.id.ad_image)
        this.skipText = adContainer.findViewById(R.id.skip_text)
        this.adLinkText = adContainer.findViewById(R.id.ad_link_text)
    }

    override fun start(callback: SplashAdCallback) {
        this.callback = callback

        // Both failure paths report durationMs 0 and return before any view is touched.
        if (!splashManager.isAdAvailable(adConfig)) {
            logger.info("start: config ${adConfig.alertID} not available")
            callback.onFailed(logTag, AdLoadResult(
                isSuccess = false,
                durationMs = 0,
                errorCode = "NOT_AVAILABLE",
                errorMsg = "Config not available",
                failType = AdFailType.NOT_AVAILABLE
            ))
            return
        }

        // Only an already cached bitmap is used, because nothing is downloaded here.
        val bitmap = splashManager.getCachedBitmap(adConfig.img)
        if (bitmap == null) {
            logger.info("start: no cached bitmap for ${adConfig.alertID}")
            callback.onFailed(logTag, AdLoadResult(
                isSuccess = false,
                durationMs = 0,
                errorCode = "NO_CACHE",
                errorMsg = "Bitmap not cached",
                failType = AdFailType.NO_CACHE
            ))
            return
        }

        showAd(bitmap)
    }

    private fun showAd(bitmap: Bitmap) {
        if (destroyed) return

        // Records the show before any view is changed.
        splashManager.recordShown(adConfig)

        adContainer?.visibility = View.VISIBLE
        logoContainer?.visibility = View.VISIBLE

        // toColorInt throws on strings it cannot parse, and the catch keeps the container's
        // existing background in that case.
        if (!TextUtils.isEmpty(adConfig.background)) {
            try {
                val color = adConfig.background?.toColorInt()
                if (color != null) adContainer?.setBackgroundColor(color)
            } catch (e: Exception) {
                logger.error("background toColorInt error: ${e.message}")
            }
        }

        adImage?.setImageBitmap(bitmap)
        // Dividing by 1000 gives whole seconds, truncated, so 3500 becomes 3, which is the first
        // number the skip label shows.
        val stay = (adConfig.stay / 1000).toInt()
        skipText?.text = activity.getString(R.string.ad_skip_second, stay)

        showStartTimeMs = System.currentTimeMillis()

        StatsReporter.StatsEvents.trackSplashShow(
            "1", adConfig.trackKey, startType = startType.value
        )

        // Presentation and exposure are reported back to back, before the listeners are bound and
        // the countdown starts.
        callback?.onPresented(logTag)
        callback?.onExposed(logTag)
        bindClickListeners()
        startCountdown(stay)
    }

    private fun bindClickListeners() {
        skipText?.setOnClickListener { onSkipClicked() }
        adLinkText?.setOnClickListener { onAdLinkClicked() }
    }

    private fun onSkipClicked() {
        logger.info("skip clicked")
        val durationMs = System.currentTimeMillis() - showStartTimeMs
        StatsReporter.StatsEvents.trackSplashClick(
            "1", adConfig.trackKey,
            "skip", durationMs, startType = startType.value
        )
        cancelCountdownAndReport()
    }

    private fun onAdLinkClicked() {
        logger.info("adLink clicked, url: ${adConfig.alertAction}")
        val durationMs = System.currentTimeMillis() - showStartTimeMs
        StatsReporter.StatsEvents.trackSplashClick(
            "1", adConfig.trackKey,
            "enter", durationMs, startType = startType.value
        )
        // Hands alertAction to the dialog manager, then reports the click before the dismissal.
        DialogManager.pushDialog(0, adConfig.alertAction, null, null)
        callback?.onClicked(logTag)
        cancelCountdownAndReport()
    }

    /**
     * All three exit paths end here, so onDismissed follows skip, link click and countdown
     * completion alike.
     */
    private fun cancelCountdownAndReport() {
        countdownJob?.cancel()
        callback?.onDismissed(logTag)
    }

    /**
     * With a duration of 3 the label already shows 3. After each further second it shows 2, 1 and
     * then 0, and auto_skip fires right after 0. A duration of 0 starts time at -1, so the loop is
     * skipped and auto_skip fires at once.
     */
    private fun startCountdown(duration: Int) {
        countdownJob = scope.launch {
            var time = duration - 1
            if (time > -1) {
                delay(1000)
                while (time > -1) {
                    // Leaves without reporting auto_skip if destroy ran between ticks.
                    if (destroyed) return@launch
                    skipText?.text = activity.getString(R.string.ad_skip_second, time)
                    logger.info("countdown: $time")
                    --time
                    // No delay follows the 0 label, so the auto-skip comes right after it.
                    if (time > -1) delay(1000)
                }
            }
            if (!destroyed) {
                val durationMs = System.currentTimeMillis() - showStartTimeMs
                StatsReporter.StatsEvents.trackSplashClick(
                    "1", adConfig.trackKey,
                    "auto_skip", durationMs, startType = startType.value
                )
                logger.info("countdown complete, auto skip")
                cancelCountdownAndReport()
            }
        }
    }

    /**
     * Cancelling the scope stops any pending countdown first. The bitmap the image view shows,
     * which is the one getCachedBitmap returned if the ad was shown, is then recycled, and the
     * image, callback and logo references are cleared.
     */
    override fun destroy() {
        destroyed = true
        scope.cancel()
        countdownJob = null
        skipText?.setOnClickListener(null)
        adLinkText?.setOnClickListener(null)
        (adImage?.drawable as? BitmapDrawable)?.bitmap?.recycle()
        adImage?.setImageDrawable(null)
        adImage = null
        callback = null
        logoContainer = null
    }
}
