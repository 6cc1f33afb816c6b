/*
 * Shows the one-time import guide below an anchor inside a host view group, with its shown-state
 * kept in a preference flag. The message names the music sources configured for the import card in
 * the app start config and falls back to a generic text when none are recognised. The flag is set
 * only when the helper invokes the second callback, not when the view is created.
 */
package com.xiaomi.mico.collect.guide

import app.res2.Dimens
import app.res2.StringResources
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.common.util.PreferenceUtils
import account2.MicoServices

object MinePageGuide {

    private const val PREF_SHOWN_KEY = "mine_page_guide_shown_v3"

    fun shouldShow(activity: Activity): Boolean {
        return !PreferenceUtils.getBoolean2(activity, PREF_SHOWN_KEY, false)
    }

    fun show(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        offsetY: Float = -8f,
        onGoToImport: () -> Unit,
    ): View? {
        if (!shouldShow(activity)) return null

        // Density converts offsetY and the -2 shift from dp to pixels; with the default offsetY of
        // -8 at density 3.0, 24 px is subtracted from the 16 dp dimension.
        val density = activity.resources.displayMetrics.density
        val appConfig = MicoServices.getStartConfigService().getAppConfig()
        // Unknown keys are dropped by mapNotNull, and an empty result becomes null through takeIf,
        // so a missing config or only unknown sources both lead to the generic message.
        val importMusicSources = appConfig.thirdPartyCpConfig?.importCard?.music
            ?.mapNotNull(::mapMusicSourceName)
            ?.takeIf { it.isNotEmpty() }
        val message = if (importMusicSources != null) {
            activity.getString(
                StringResources.fav_page_guide_message_format,
                joinNames(importMusicSources),
            )
        } else {
            activity.getString(StringResources.fav_page_guide_message)
        }
        return SpotlightGuideHelper.showGuideInHost(
            host,
            activity,
            anchorView,
            message,
            SpotlightGuideHelper.BubblePosition.BELOW,
            "import_icon_guide",
            "go_import",
            onGoToImport,
            { markShown(activity) },
            bubbleOffsetY = activity.resources.getDimension(Dimens.size_v3_16dp) + offsetY * density,
            bubbleOffsetX = density * -2f,
            statVersion = "12.4",
            statPage = "collect",
        )
    }

    private fun markShown(activity: Activity) {
        PreferenceUtils.putBoolean2(activity, PREF_SHOWN_KEY, true)
    }

    /**
     * Any key not listed here returns null and so never appears in the message.
     */
    private fun mapMusicSourceName(source: String): String? = when (source) {
        "kugou" -> "酷狗音乐"
        "ximalaya" -> "喜马拉雅"
        "xiaowei" -> "QQ音乐"
        "wangyiyun" -> "网易云音乐"
        else -> null
    }

    /**
     * names must be non-empty, which the caller's takeIf guarantees; an empty list would make
     * last() throw.
     */
    private fun joinNames(names: List<String>): String {
        return when (names.size) {
            1 -> names[0]
            // For three names A, B, C the else branch gives "A、B" followed by the connector and
            // "C".
            2 -> names[0] + "和" + names[1]
            else -> names.dropLast(1).joinToString("、") + "和" + names.last()
        }
    }
}
