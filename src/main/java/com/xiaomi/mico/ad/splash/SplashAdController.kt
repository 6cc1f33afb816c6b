/*
 * Runs one splash-ad pass. start picks the first entry in adList that SplashManager reports as
 * available, reports an intercept node, and builds a provider that matches the entry's type. The
 * provider's callbacks are then forwarded to the listener. The dismissed flag is shared by finish,
 * the timeout runnable and the provider's onDismissed, so only the first of onFinished or
 * onDismissed reaches the listener after each start. The host calls release on teardown to cancel
 * any pending timeout and destroy the bound provider.
 */
package com.xiaomi.mico.ad.splash

import ad.meishu.MeishuSplashAdProvider
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.module.splash.SplashManager
import logging.Logger3

/**
 * 开屏广告调度控制器
 *
 * @param activity    Activity
 * @param sdkContainer      SDK SplashAdView 容器
 * @param operationContainer 运营 WebView 容器
 * @param logoContainer 底部 Logo 容器
 * @param splashManager SplashManager 适配器
 * @param listener    流程回调
 */
class SplashAdController(
    private val activity: Activity,
    private val sdkContainer: ViewGroup,
    private val operationContainer: ViewGroup,
    private val logoContainer: View,
    private val splashManager: SplashManager,
    private val listener: SplashAdListener,
    private val adList: List<Campaign.SplashAdConfig>,
    private val startType: SplashStartType
) {

    /**
     * onFinished means the pass ended without a dismissed ad: nothing was showable, the type was
     * unknown, or loading failed. onDismissed follows a presented ad, either from the provider or
     * from the timeout.
     */
    interface SplashAdListener {
        fun onPresented(providerName: String)
        fun onClicked(providerName: String)
        fun onDismissed(providerName: String)
        fun onFinished()
    }

    private val logger = Logger3.withTag("SplashAdManager").build()
    private val mainHandler = Handler(Looper.getMainLooper())

    private var currentProvider: SplashAdProvider? = null
    /**
     * Set during the scan when a Meishu entry is capped; start reads it to choose which intercept
     * node to report.
     */
    private var frequencyCapped = false
    /**
     * Once true, later exits and presentAd calls are ignored until start clears it again.
     */
    private var dismissed = false

    /** 展示 6 秒后强制进入主页（防止展示后未回调 onDismiss 导致无限挂载） */
    private val timeoutMs = 6000L
    /**
     * The pending timeout task is kept so clearTimeout can remove exactly this runnable from
     * mainHandler.
     */
    private var timeoutRunnable: Runnable? = null

    private fun clearTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    private fun startTimeout(providerName: String) {
        // Clearing first leaves at most one pending timeout if onPresented fires more than once.
        clearTimeout()
        timeoutRunnable = Runnable {
            logger.warn("Ad present timeout after %dms, forcing dismiss for %s", timeoutMs, providerName)
            if (!dismissed) {
                dismissed = true
                listener.onDismissed(providerName)
            }
        }
        mainHandler.postDelayed(timeoutRunnable!!, timeoutMs)
    }

    /** 从列表中找到第一个可展示的广告索引（跳过无效和频次超限项），无可展示则返回 null */
    private fun findShowableIndex(): Int? {
        for (i in adList.indices) {
            val ad = adList[i]
            // A capped Meishu entry is only noted here and does not end the scan. For example,
            // with [capped Meishu, available marketing], frequencyCapped becomes true and index 1
            // is returned.
            if (ad.isMeishuAd() && splashManager.isAdFrequencyCapped(ad)) {
                frequencyCapped = true
            }
            if (splashManager.isAdAvailable(ad)) return i
        }
        return null
    }

    private fun finish() {
        if (dismissed) return
        dismissed = true
        listener.onFinished()
    }

    private fun showAd(index: Int) {
        val ad = adList[index]
        // The position is logged 1-based, so index 0 of a 3-item list logs as 1/3.
        logger.info(
            "Showing adList[%d/%d]: alertID=%s, type=%s, startType=%s",
            index + 1, adList.size, ad.alertID, ad.adType, startType.value
        )
        presentAd(ad)
    }

    /** 根据 adType 创建对应的广告提供者并展示 */
    private fun presentAd(ad: Campaign.SplashAdConfig) {
        if (dismissed) return

        val provider: SplashAdProvider = when {
            ad.isMeishuAd() -> MeishuSplashAdProvider(ad, splashManager, startType).apply {
                bindViews(activity, sdkContainer, logoContainer)
            }
            ad.isMarketingAd() -> {
                // Besides choosing the operation container, this reports MEMBER_SHOWN.
                // SplashTracker drops it if start already reported FREQ_CAPPED.
                SplashTracker.trackIntercept(activity, SplashInterceptNode.MEMBER_SHOWN, startType, activity)
                OperationSplashAdProvider(ad, splashManager, startType).apply {
                    bindViews(activity, operationContainer, logoContainer)
                }
            }
            else -> {
                // 未知类型：跳过并结束流程
                logger.warn("Unknown adType=%s for alertID=%s, skipping", ad.adType, ad.alertID)
                finish()
                return
            }
        }

        // The previous provider is destroyed before the new one is stored, so only one provider
        // stays bound.
        currentProvider?.destroy()
        currentProvider = provider

        provider.start(object : SplashAdCallback {
            override fun onLoaded(providerName: String, loadResult: AdLoadResult) {
                logger.info("Ad loaded by %s (duration=%dms)", providerName, loadResult.durationMs)
            }

            override fun onExposed(providerName: String) {
                AdFrequencyHelper.recordAdShowTime(activity)
                logger.info("Ad exposed by %s, mark interval start", providerName)
            }

            // The timeout starts only once the ad is presented, so load time does not count toward
            // the six seconds.
            override fun onPresented(providerName: String) {
                logger.info("Ad presented by %s", providerName)
                listener.onPresented(providerName)
                startTimeout(providerName)
            }

            override fun onClicked(providerName: String) {
                // After a click the ad is no longer force-dismissed; the exit has to come from the
                // provider.
                clearTimeout()
                listener.onClicked(providerName)
            }

            // A failure goes straight to finish and does not try later entries in adList.
            override fun onFailed(providerName: String, loadResult: AdLoadResult) {
                logger.warn(
                    "Ad failed from %s (type=%s, code=%s, msg=%s), go home",
                    providerName, loadResult.failType, loadResult.errorCode, loadResult.errorMsg
                )
                currentProvider?.destroy()
                currentProvider = null
                finish()
            }

            override fun onDismissed(providerName: String) {
                logger.info("Ad dismissed by %s", providerName)
                // The timeout is cleared before the guard, so a pending timeout is cancelled even
                // when the pass has already ended.
                clearTimeout()
                if (dismissed) return
                dismissed = true
                listener.onDismissed(providerName)
            }
        })
    }

    fun start() {
        // Both flags are reset so the same controller can run another pass.
        dismissed = false
        frequencyCapped = false

        val showableIndex = findShowableIndex()
        if (showableIndex != null) {
            // 选中的不是美数广告且前面有频次受限项时，上报频次拦截
            val selectedAd = adList[showableIndex]
            // FREQ_CAPPED is reported on this path only when a non-Meishu entry wins after a
            // capped Meishu entry was seen.
            if (!selectedAd.isMeishuAd() && frequencyCapped) {
                SplashTracker.trackIntercept(activity, SplashInterceptNode.FREQ_CAPPED, startType, activity)
            }
            // 找到可展示项：无论中间是否跳过频次受限项，直接展示
            showAd(showableIndex)
        } else {
            // 无可展示项
            val node = if (frequencyCapped) SplashInterceptNode.FREQ_CAPPED else SplashInterceptNode.ITEMS_EXHAUSTED
            logger.info("No available splash ad in adList(size=%d), node=%s, go home", adList.size, node.value)
            // When nothing is showable, FREQ_CAPPED is chosen if any Meishu entry was capped, and
            // ITEMS_EXHAUSTED otherwise.
            SplashTracker.trackIntercept(activity, node, startType, activity)
            finish()
        }
    }

    fun release() {
        // The timeout is removed first so no forced dismiss fires after teardown.
        clearTimeout()
        currentProvider?.destroy()
        currentProvider = null
    }
}
