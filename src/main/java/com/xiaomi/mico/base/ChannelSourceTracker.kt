/*
 * Works out which channel an activity was opened from and acts on activity launches as an
 * ActivityResultHandler. getChanelSource checks, in order, the data URI's channel_source query
 * parameter, the channel_source extra, then a reflected referrer field, falling back to "unknown".
 * prepare reports app start with that source. handleIntent copies the source onto outgoing intents
 * and lets a network guide interceptor stop content-consumption launches. Activity results are
 * ignored.
 */
package com.xiaomi.mico.base

import app.activityresult.ActivityResultHandler
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.xiaomi.mico.api.dialog.INetworkGuideInterceptor
import com.xiaomi.mico.module.push.huawei.HuaweiMessageActivity
import com.xiaomi.mico.module.push.oppo.OppoMessageActivity
import com.xiaomi.mico.module.push.vivo.VivoMessageActivity
import com.xiaomi.smarthome.component.VelvaVioRouter
import app.diagnostics.LogChannels
import app.stats2.StatsReporter

object ChannelSourceTracker : ActivityResultHandler {
    @JvmStatic
    fun getInstance(): ActivityResultHandler = this

    /**
     * Example: a query parameter of push wins over an extra of share; an empty value at either
     * step falls through to the next one.
     */
    fun getChanelSource(intent: Intent): String {
        intent.data?.also {
            val params = it.getQueryParameter("channel_source")
            if (!TextUtils.isEmpty(params))
                return params!!
        }
        intent.getStringExtra("channel_source")?.also {
            if (!TextUtils.isEmpty(it)) return it
        }
        // Any reflection failure is logged and also yields unknown.
        return try {
            val field = Activity::class.java.getDeclaredField("mReferrer")
            field.isAccessible = true
            val referrer = field.get(this) as String?
            if (referrer.isNullOrEmpty()) "unknown" else referrer
        } catch (e: Exception) {
            LogChannels.createTaggedLogger(ChannelSourceTracker::class.java.simpleName)
                .error("getChanelSource error", e)
            "unknown"
        }
    }

    override fun prepare(activity: Activity) {
        val appStats = StatsReporter
        if (!appStats.isStatsEnabled()) {
            appStats.trackAppStart(getChanelSource(activity.intent))
        }
    }

    override fun handleIntent(activity: Activity, intent: Intent): Boolean {
        // Launches made from the push message activities are not stamped with a channel source.
        if (activity !is VivoMessageActivity && activity !is HuaweiMessageActivity && activity !is OppoMessageActivity) {
            intent.putExtra("channel_source", getChanelSource(activity.intent))
        }
        val isContentConsumption = intent.getBooleanExtra("mico.intent.extra.IS_CONTENT_CONSUMPTION", false)
        if (isContentConsumption) {
            val interceptor =
                VelvaVioRouter.getService(
                    INetworkGuideInterceptor::class.java,
                    "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor",
                )
            // Returns true only when content consumption is flagged and an interceptor exists and
            // intercepts; a missing service counts as not intercepted.
            if (interceptor?.intercept(activity) == true) {
                return true
            }
        }
        return false
    }

    override fun handleActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, result: Intent?) {}
}
