/*
 * Shows the one-time favorites home guide above an anchor view through
 * SpotlightGuideHelper.showGuide, gated by a preference flag. The flag is set only when the helper
 * invokes the second callback, so a guide that never reaches it is offered again. The size and
 * margin arguments go to the helper unchanged.
 */
package com.xiaomi.mico.collect.guide

import app.res2.StringResources
import android.app.Activity
import android.view.View
import com.xiaomi.mico.common.util.PreferenceUtils

object MineHomeGuide {

    private const val PREF_SHOWN_KEY = "mine_home_guide_shown_v3"

    @JvmStatic
    fun shouldShow(activity: Activity): Boolean {
        return !PreferenceUtils.getBoolean2(activity, PREF_SHOWN_KEY, false)
    }

    @JvmStatic
    fun show(
        activity: Activity,
        anchorView: View,
        onGoToFav: () -> Unit,
        onClosed: () -> Unit,
        onUi: Float,
        onSystem: Float?,
        onUsb: Float?,
        onBorderRadiusPx: Float,
        onUsbCorner: Int,
        onMargin: Float,
    ) {
        // onClosed still runs when the guide is skipped, so callers continue the same way in both
        // paths.
        if (!shouldShow(activity)) {
            onClosed()
            return
        }
        val message = activity.getString(StringResources.fav_home_guide_message)
        SpotlightGuideHelper.showGuide(
            activity,
            anchorView,
            message,
            SpotlightGuideHelper.BubblePosition.ABOVE,
            "home_collect_guide",
            "go_to_fav",
            onGoToFav,
            {
                // Marking first means code in onClosed that calls shouldShow already sees false.
                markShown(activity)
                onClosed()
            },
            onUi, onSystem, onUsb, onBorderRadiusPx, onUsbCorner, onMargin,
            "12.6", "home",
        )
    }

    private fun markShown(activity: Activity) {
        PreferenceUtils.putBoolean2(activity, PREF_SHOWN_KEY, true)
    }
}
