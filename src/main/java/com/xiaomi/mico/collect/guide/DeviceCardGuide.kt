/*
 * Shows a one-time spotlight guide over a device card inside a given host view group and records
 * in preferences that it appeared. shouldShow and isShown read the same flag. show checks that
 * flag, asks SpotlightGuideHelper.showGuideInHost for the view and sets the flag only when a view
 * comes back, so a failed attempt leaves the guide eligible again.
 */
package com.xiaomi.mico.collect.guide

import app.res2.Dimens
import app.res2.StringResources
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.common.util.PreferenceUtils

object DeviceCardGuide {

    private const val PREF_SHOWN_KEY = "device_card_guide_shown_v1"

    fun shouldShow(activity: Activity): Boolean {
        return !PreferenceUtils.getBoolean2(activity, PREF_SHOWN_KEY, false)
    }

    /**
     * A null activity counts as not shown; for a non-null activity this is the inverse of
     * shouldShow.
     */
    fun isShown(activity: Activity?): Boolean {
        return activity != null && PreferenceUtils.getBoolean2(activity, PREF_SHOWN_KEY, false)
    }

    fun show(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        onGoToDetail: () -> Unit
    ): View? {
        // Returning null lets callers tell a skipped guide apart from a displayed one.
        if (!shouldShow(activity)) return null

        // Density turns the 32 dp corner radius below into pixels; at density 3.0 it is 96 px.
        val density = activity.resources.displayMetrics.density
        val view = SpotlightGuideHelper.showGuideInHost(
            host,
            activity,
            anchorView,
            activity.getString(StringResources.device_home_guide_message),
            SpotlightGuideHelper.BubblePosition.BELOW,
            "",
            "",
            onGoToDetail,
            {},
            bubbleOffsetY =
                activity.resources.getDimension(Dimens.size_v3_14dp),
            bubbleOffsetX = -activity.resources.getDimension(Dimens.size_v3_8dp),
            bubbleGravity = 0,
            roundedHighlight = true,
            passTouchThrough = true,
            highlightCornerRadius = density * 32f,
            showArrow = false,
            dismissOnOutsideTouch = true,
        )
        // The flag is set as soon as the view exists, not when the user dismisses it.
        if (view != null) {
            markShown(activity)
        }
        return view
    }

    private fun markShown(activity: Activity) {
        PreferenceUtils.putBoolean2(activity, PREF_SHOWN_KEY, true)
    }
}
