/*
 * Throttles splash ads by keeping one last-shown timestamp in preferences. recordAdShowTime writes
 * the timestamp, and shouldShowAd compares the time elapsed since then against an interval in
 * minutes.
 */
package com.xiaomi.mico.ad.splash

import android.content.Context
import com.xiaomi.mico.common.util.PreferenceUtils
import java.util.concurrent.TimeUnit

object AdFrequencyHelper {
    @JvmStatic
    fun shouldShowAd(context: Context, intervalMinutes: Int): Boolean {
        // A zero or negative interval falls back to 30 minutes.
        val validIntervalMinutes = if (intervalMinutes > 0) intervalMinutes else 30
        val lastShowTime = PreferenceUtils.getLong2(
            context.applicationContext,
            "last_ad_show_time",
            0L
        )
        // The default of 0 means no show has been recorded, so the ad is allowed.
        if (lastShowTime <= 0) return true
        val now = System.currentTimeMillis()
        // With an interval of 30, the limit is 1,800,000 ms, so a show 20 minutes ago returns
        // false.
        return now - lastShowTime >= TimeUnit.MINUTES.toMillis(validIntervalMinutes.toLong())
    }

    @JvmStatic
    fun recordAdShowTime(context: Context) {
        PreferenceUtils.putLong2(
            context.applicationContext,
            "last_ad_show_time",
            System.currentTimeMillis()
        )
    }
}
