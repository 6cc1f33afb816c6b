/*
 * Runs one splash ad from the SDK. bindViews must be called before start, because start returns
 * silently when the activity or container is missing. start resets the per-run flags, and loadAd
 * requests one ad sized to the window minus the logo area. The load listener reports a single load
 * outcome and, after rendering, shows the ad and attaches an adapter that reports clicks, skips,
 * exposure and close. The finished flag, shared by the listener, the adapter and destroy, stops a
 * run from delivering more than one final outcome.
 */
package ad.meishu

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener
import com.meishu.sdk.core.ad.splash.SplashInteractionListener
import com.meishu.sdk.core.utils.AdError
import com.xiaomi.mico.ad.splash.AdFailType
import com.xiaomi.mico.ad.splash.AdLoadResult
import com.xiaomi.mico.ad.splash.SplashAdCallback
import com.xiaomi.mico.ad.splash.SplashAdProvider
import com.xiaomi.mico.ad.splash.SplashInterceptNode
import com.xiaomi.mico.ad.splash.SplashStartType
import com.xiaomi.mico.ad.splash.SplashTracker
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.module.splash.SplashManager
import java.util.concurrent.TimeUnit
import logging.Logs
import app.stats2.StatsReporter

class MeishuSplashAdProvider(
    private val adConfig: Campaign.SplashAdConfig,
    private val splashManager: SplashManager,
    private val startType: SplashStartType,
) : SplashAdProvider {
    val tag: String = "Meishu"

    private val logger = Logs.tag("MeishuSplashAdProvider").build()

    /**
     * Set by bindViews and cleared by destroy; showAd compares these by identity to drop a render
     * that arrives after the views were replaced or released.
     */
    private var activity: Activity? = null
    private var adContainer: ViewGroup? = null
    private var logoContainer: View? = null
    private var splashAd: ISplashAd? = null
    private var eventLoader: SplashAdEventLoader? = null

    /**
     * Elapsed-realtime value taken at start; every load duration is measured from it.
     */
    private var requestTime = 0L
    /**
     * Wall-clock time when showAd ran; 0 means not yet shown, and reportEvent then sends a null
     * show time.
     */
    private var renderTime = 0L
    /**
     * Set on any failure, on close and by destroy; load and render callbacks and onAdClosed return
     * early once it is set. onLoadSuccess leaves it false so rendering and close can still
     * proceed.
     */
    private var finished = false
    private var shown = false
    /**
     * Limits each start to one load stat, even if several failure paths fire.
     */
    private var reported = false
    private var exposed = false
    private var hasClicked = false
    /**
     * Space ID used for stats, replaced by the pid on the returned ad when that pid is non-blank;
     * stats fall back to the configured value while this is null.
     */
    private var adSpaceId: String? = null
    // Reported on close when the ad was not clicked:
    //   skipReason：skip(用户点关闭) / auto_skip(倒计时结束)
    private var skipReason: String = "skip"

    fun bindViews(activity: Activity, adContainer: ViewGroup, logoContainer: View) {
        this.activity = activity
        this.adContainer = adContainer
        this.logoContainer = logoContainer
    }

    /**
     * Resetting every flag here lets the same provider run again after an earlier run finished;
     * requestTime must be set before loadAd so durations are right.
     */
    override fun start(callback: SplashAdCallback) {
        val act = activity ?: return
        val container = adContainer ?: return
        finished = false
        shown = false
        reported = false
        exposed = false
        hasClicked = false
        skipReason = "skip"
        requestTime = SystemClock.elapsedRealtime()
        loadAd(act, container, callback)
    }

    private fun loadAd(activity: Activity, adContainer: ViewGroup, callback: SplashAdCallback) {
        // adSpaceId is required; there is no fallback ad space ID.
        val adSpaceIdValue = adConfig.adSpaceId?.trim()?.takeIf { it.isNotEmpty() }
        // This path fails at once with zero duration and never contacts the SDK, so no request is
        // tracked.
        if (adSpaceIdValue == null) {
            finished = true
            val result = AdLoadResult(
                isSuccess = false,
                durationMs = 0L,
                errorCode = "NO_AD_SPACE_ID",
                errorMsg = "Splash/V2 did not deliver adSpaceId for MS ad",
                failType = AdFailType.NOT_AVAILABLE,
            )
            logger.warnFormat("loadAd: missing adSpaceId, alertID=%s", adConfig.alertID)
            SplashTracker.trackIntercept(activity, SplashInterceptNode.NO_AD_SPACE_ID, startType, activity)
            reportLoadResult(result)
            callback.onFailed(tag, result)
            return
        }
        adSpaceId = adSpaceIdValue

        // adTimeout is in seconds, so 5 becomes 5000 ms; zero, negative, or a value whose
        // millisecond form exceeds Int.MAX_VALUE falls back to 3000 ms.
        val timeout = (adConfig.adTimeout.takeIf { it > 0 }?.let { TimeUnit.SECONDS.toMillis(it.toLong()) }
            ?.takeIf { it <= Int.MAX_VALUE }?.toInt() ?: 3000)
        // Only an explicit positive height is subtracted; MATCH_PARENT and WRAP_CONTENT are
        // negative constants and count as 0.
        val bottomLogoHeight = logoContainer?.layoutParams?.height?.takeIf { it > 0 } ?: 0
        val requestSize = getWindowSize(activity)
        val width = requestSize.x
        // For a 1080x2400 window and a 300 px logo, the request is 1080x2100; the height never
        // drops below 1.
        val height = (requestSize.y - bottomLogoHeight).coerceAtLeast(1)

        val slot = MsAdSlot.Builder()
            .setPid(adSpaceIdValue)
            .setFetchCount(1)
            .setWidth(width)
            .setHeight(height)
            .setIsClickToClose(true)
            .setAutoRender(true)
            .setIsHideSkipBtn(false)
            .build()

        logger.infoFormat(
            "loadAd: pid=%s, timeout=%dms, request=%dx%d, bottomLogoHeight=%d, startType=%s",
            adSpaceIdValue, timeout, width, height, bottomLogoHeight, startType.value
        )

        // Every load callback checks finished first, so after one outcome is delivered or destroy
        // runs, later callbacks are ignored.
        eventLoader = SplashAdEventLoader(activity, slot, object : SplashAdLoadListener {
            override fun onAdFail(ad: ISplashAd?, error: AdError?, type: Int) {
                if (finished) return
                finished = true
                adSpaceId = ad?.data?.pid?.takeIf { it.isNotBlank() } ?: adSpaceId
                val result = AdLoadResult(
                    isSuccess = false,
                    durationMs = SystemClock.elapsedRealtime() - requestTime,
                    errorCode = type.toString(),
                    errorMsg = error?.message,
                    failType = AdFailType.UNKNOWN,
                )
                logger.warnFormat("onAdFail: type=%d, msg=%s", type, error?.message ?: "")
                reportLoadResult(result)
                callback.onFailed(tag, result)
            }

            // Timeout is inferred from elapsed time, not from the error: with a 3000 ms timeout, a
            // failure at 3100 ms is TIMEOUT and one at 800 ms is NO_FILL with no error code.
            override fun onLoadFail(error: AdError?) {
                if (finished) return
                finished = true
                val elapsed = SystemClock.elapsedRealtime() - requestTime
                val isTimeout = elapsed >= timeout
                val result = AdLoadResult(
                    isSuccess = false,
                    durationMs = elapsed,
                    errorCode = if (isTimeout) "TIMEOUT" else null,
                    errorMsg = error?.message,
                    failType = if (isTimeout) AdFailType.TIMEOUT else AdFailType.NO_FILL,
                )
                logger.warnFormat("onLoadFail: elapsed=%dms, msg=%s", elapsed, error?.message ?: "")
                reportLoadResult(result)
                callback.onFailed(tag, result)
            }

            // Load success is reported here, before rendering, so callback.onLoaded always
            // precedes onPresented.
            override fun onLoadSuccess(ad: ISplashAd?) {
                if (finished) return
                splashAd = ad
                adSpaceId = ad?.data?.pid?.takeIf { it.isNotBlank() } ?: adSpaceIdValue
                val elapsed = SystemClock.elapsedRealtime() - requestTime
                val result = AdLoadResult(
                    isSuccess = true,
                    durationMs = elapsed,
                )
                val data = ad?.data
                logger.infoFormat(
                    "onLoadSuccess: elapsed=%dms, sdkName=%s, pid=%s, reqId=%s, ecpm=%s",
                    elapsed, data?.sdkName ?: "", adSpaceId ?: "", data?.reqId ?: "", data?.ecpm ?: ""
                )
                reportLoadResult(result)
                callback.onLoaded(tag, result)
            }

            override fun onRenderSuccess(ad: ISplashAd?) {
                if (finished) return
                logger.info("onRenderSuccess")
                adSpaceId = ad?.data?.pid?.takeIf { it.isNotBlank() } ?: adSpaceId
                // Uses the ad stored by onLoadSuccess when render passes null; if neither exists
                // the run ends as failed, though reportLoadResult drops that stat when success was
                // already reported.
                val ad = ad ?: splashAd ?: run {
                    finished = true
                    val result = AdLoadResult(
                        isSuccess = false,
                        durationMs = SystemClock.elapsedRealtime() - requestTime,
                        errorMsg = "invalid splash ad target",
                        failType = AdFailType.UNKNOWN
                    )
                    logger.error("onRenderSuccess: splash ad target is null")
                    reportLoadResult(result)
                    callback.onFailed(tag, result)
                    return
                }
                // The adapter holds the provider so it can update skipReason, hasClicked, exposed
                // and finished shared with this class.
                ad.setInteractionListener(SplashInteractionAdapter(
                    provider = this@MeishuSplashAdProvider,
                    callback = callback,
                ))
                val showAd = Runnable { showAd(activity, adContainer, width, height, ad, callback) }
                // A container not yet laid out has zero size, so showing is posted until after
                // layout; showAd then rechecks that the views are still current.
                if (adContainer.width > 0 && adContainer.height > 0) {
                    showAd.run()
                } else {
                    adContainer.post(showAd)
                }
            }

        }, timeout)
        SplashTracker.trackAdRequest(activity, startType, adSpaceIdValue, activity)
        eventLoader?.loadAd()
    }

    private fun getWindowSize(activity: Activity): Point {
        // API 30 and above use the current window bounds; older versions use the display's real
        // size, which includes system bars.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealSize(size)
            size
        }
    }

    /**
     * Setting finished silences pending SDK callbacks, and clearing the views makes an already
     * posted showAd return at its identity check.
     */
    override fun destroy() {
        finished = true
        splashAd = null
        eventLoader = null
        activity = null
        adContainer = null
        logoContainer = null
    }

    private fun showAd(activity: Activity, adContainer: ViewGroup, width: Int, height: Int, ad: ISplashAd, callback: SplashAdCallback) {
        // The identity check fails after destroy, when the fields are null, or after a rebind to
        // other views; a finishing or destroyed activity also stops the show.
        if (this.activity !== activity || this.adContainer !== adContainer
            || activity.isFinishing || activity.isDestroyed) {
            return
        }
        this.adContainer?.visibility = View.VISIBLE
        logoContainer?.visibility = View.VISIBLE
        renderTime = System.currentTimeMillis()
        logger.infoFormat(
            "showAd: request=%dx%d, actualContainer=%dx%d, visibility=%d",
            width, height, adContainer.width, adContainer.height, adContainer.visibility
        )
        ad.showAd(adContainer)
        // onPresented fires once per start even if showAd runs again.
        if (!shown) {
            shown = true
            callback.onPresented(tag)
        }
    }

    private fun reportEvent(event: String) {
        // A click 1200 ms after showAd sends 1200; before any show it sends null.
        val showTime = if (renderTime > 0) System.currentTimeMillis() - renderTime else null
        StatsReporter.trackSplashClick(
            "2",
            adConfig.trackKey,
            event,
            showTime,
            adSpaceId ?: adConfig.adSpaceId,
            startType.value,
        )
    }

    private fun reportLoadResult(result: AdLoadResult) {
        if (reported) return
        reported = true
        // The timeout flag comes from failType, so only the time check in onLoadFail can make it
        // true.
        StatsReporter.trackSplashLoad(
            "2",
            result.isSuccess,
            result.durationMs,
            result.failType == AdFailType.TIMEOUT,
            result.errorCode,
            adConfig.trackKey,
            adSpaceId ?: adConfig.adSpaceId,
            startType.value,
        )
    }

    private class SplashInteractionAdapter(
        private val provider: MeishuSplashAdProvider,
        private val callback: SplashAdCallback,
    ) : SplashInteractionListener {

        /**
         * onSkip and onTimeOver only record the reason; the report itself is sent from onAdClosed.
         */
        override fun onSkip() {
            provider.skipReason = "skip"
            provider.logger.info("onSkip")
        }

        override fun onTick(millisUntilFinished: Long) {
            // Countdown ticks are ignored.
        }

        override fun onTimeOver() {
            provider.skipReason = "auto_skip"
            provider.logger.info("onTimeOver")
        }

        override fun onAdClicked() {
            provider.logger.info("onAdClicked")
            // Only the first click reports enter, but every click still reaches
            // callback.onClicked.
            if (!provider.hasClicked) {
                provider.hasClicked = true
                provider.reportEvent("enter")
            }
            callback.onClicked(provider.tag)
        }

        /**
         * A close with no click reports skip or auto_skip, whichever of onSkip or onTimeOver ran
         * last; a clicked ad reports nothing further on close.
         */
        override fun onAdClosed() {
            if (provider.finished) return
            provider.finished = true
            provider.logger.infoFormat("onAdClosed: hasClicked=%s, skipReason=%s", provider.hasClicked, provider.skipReason)
            if (!provider.hasClicked) provider.reportEvent(provider.skipReason)
            callback.onDismissed(provider.tag)
        }

        override fun onAdExposure() {
            provider.logger.info("onAdExposure")
            // Exposure is handled once per start and is not gated by finished: recordShown, the
            // show stat and onExposed each run a single time.
            if (!provider.exposed) {
                provider.exposed = true
                provider.splashManager.recordShown(provider.adConfig)
                StatsReporter.trackSplashShow("2", provider.adConfig.trackKey, provider.adSpaceId, provider.startType.value)
                callback.onExposed(provider.tag)
            }
        }
    }
}
