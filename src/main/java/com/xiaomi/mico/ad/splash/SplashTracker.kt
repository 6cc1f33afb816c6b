/*
 * Sends splash funnel events to StatsReporter.OneTrack2: page enter, ad request, and at most one
 * intercept node per page entry. Every public method returns without reporting while the privacy
 * agreement is not accepted. Each event is built on the shared base map from buildParams. The
 * interceptReported flag links the calls: trackPageEnter clears it, and the first trackIntercept
 * after that claims it. If the page-enter reset is skipped, intercepts stay suppressed from an
 * earlier session.
 */
package com.xiaomi.mico.ad.splash

import android.app.Activity
import android.content.Context
import app.stats2.StatsReporter
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.module.splash.SplashManager
import logging.Logger3
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 开屏广告全生命周期追踪器
 *
 * 上报均在隐私协议同意后执行。
 */
object SplashTracker {

    private val logger = Logger3.withTag("SplashTracker").build()

    /** 拦截上报去重标记，由 trackPageEnter 重置 */
    private val interceptReported = AtomicBoolean(false)

    // ============ 公共基础字段（仅包含端侧已有信息） ============

    private fun buildParams(
        context: Context,
        startType: SplashStartType,
        activity: Activity?,
    ): MutableMap<String, Any> = mutableMapOf(
        "start_type" to startType.value,
        "from_source" to if (activity != null) resolveFromSource(activity)
            else if (startType == SplashStartType.HOT) "hot_return" else "unknown",
        "is_login" to if (LoginManager.getInstance().hasValidAccount()) 1 else 0,
        "has_config" to if (SplashManager.hasValidAd(context)) 1 else 0,
    )

    /**
     * 解析来源渠道，优先级：
     * 1. intent data URI 的 channel_source 参数
     * 2. intent 中的 channel_source 字段
     * 3. Activity.getReferrer() 的 host（无 host 时取完整 URI）
     * 4. 未知来源
     */
    private fun resolveFromSource(activity: Activity): String {
        // An empty value at any step falls through to the next source. A referrer that throws or
        // is null ends in unknown; a referrer without a host is reported as its whole URI string.
        val intent = activity.intent ?: return "unknown"
        // 1. URI query 参数优先
        intent.data?.getQueryParameter("channel_source")?.takeIf { it.isNotEmpty() }?.let { return it }
        // 2. intent extra
        intent.getStringExtra("channel_source")?.takeIf { it.isNotEmpty() }?.let { return it }
        // 3. referrer
        return runCatching { activity.referrer }.getOrNull()?.let {
            (it.host ?: it.toString()).takeIf { s -> s.isNotEmpty() }
        } ?: "unknown"
    }

    // ============ ① 广告请求上报 ============

    fun trackAdRequest(
        context: Context,
        startType: SplashStartType,
        posId: String?,
        activity: Activity?,
    ) {
        if (!UserPreference.isPrivacyAgreement()) return
        val params = buildParams(context, startType, activity)
        // posId is added only when it is non-empty, so the key is absent for null or empty input.
        if (!posId.isNullOrEmpty()) params["posId"] = posId
        logger.info("trackAdRequest: %s", params)
        StatsReporter.OneTrack2.trackStatKey(StatKey.SPLASH_AD_REQUEST, params = params)
    }

    // ============ ② 拦截上报 ============

    /**
     * 上报拦截节点。
     *
     * 每次只上报一次：首个拦截节点生效，后续调用直接忽略。
     * 标记位在 [trackPageEnter] 中重置。
     */
    fun trackIntercept(
        context: Context,
        node: SplashInterceptNode,
        startType: SplashStartType,
        activity: Activity?,
    ) {
        if (!UserPreference.isPrivacyAgreement()) return
        // compareAndSet both checks and sets the flag, so two concurrent callers cannot both
        // report.
        if (!interceptReported.compareAndSet(false, true)) {
            logger.info("trackIntercept skipped: node=%s, intercept already reported this startup", node.value)
            return
        }
        val params = buildParams(context, startType, activity)
        params["node"] = node.value
        logger.info("trackIntercept: node=%s params=%s", node.value, params)
        StatsReporter.OneTrack2.trackStatKey(StatKey.SPLASH_AD_INTERCEPT, params = params)
    }

    // ============ ③ 进入开屏页 ============

    /**
     * 进入开屏页时调用：重置拦截去重标记 + 上报一次页面曝光。
     */
    fun trackPageEnter(
        context: Context,
        startType: SplashStartType,
        activity: Activity?,
    ) {
        if (!UserPreference.isPrivacyAgreement()) return
        // The flag is reset before this event is sent, so intercepts in the new session can be
        // reported again.
        interceptReported.set(false)
        val params = buildParams(context, startType, activity)
        logger.info("trackPageEnter: %s", params)
        StatsReporter.OneTrack2.trackStatKey(StatKey.SPLASH_PAGE_ENTER, params = params)
    }
}
