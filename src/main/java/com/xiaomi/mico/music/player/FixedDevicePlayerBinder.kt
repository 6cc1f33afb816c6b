/*
 * Inflates a player controller into a container for one fixed device and can keep it above the
 * navigation bar with a bottom margin. createFixedDevicePlayer returns null before touching any
 * view when the id is null or blank. Otherwise it hides the non-playing view and configures the
 * controller before adding it. With insets on, applyBottomMargin first sets a margin of the
 * spacing alone. An insets listener on the container then recomputes the margin from the
 * navigation-bar inset on each dispatch and passes every value to the optional callback.
 */
package com.xiaomi.mico.music.player

import app.ui.res.LayoutIds
import Ya.Dimens
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object FixedDevicePlayerBinder {

    @JvmStatic
    fun createFixedDevicePlayer(
        activity: Activity,
        container: ViewGroup,
        nonPlayingView: View?,
        fixedDeviceId: String?,
        applyInsets: Boolean,
        onBottomMarginChanged: ((Int) -> Unit)?,
    ): PlayerControllerV3? {
        // A null or blank id returns here, so the caller's non-playing view stays visible and
        // nothing is inflated.
        val normalizedFixedDeviceId = fixedDeviceId?.takeUnless { it.isBlank() } ?: return null
        nonPlayingView?.setVisibility(View.GONE)
        val playerController = LayoutInflater.from(activity)
            .inflate(LayoutIds.view_player_controller_v3, container, false) as PlayerControllerV3
        playerController.setFixedDeviceId(normalizedFixedDeviceId)
        playerController.setDeviceSwitchEnabled(false)
        // The fixed id and the disabled device switch are set before setup, so setup runs with
        // both already applied.
        playerController.setup()
        container.addView(playerController)
        if (applyInsets) {
            val spacing = activity.resources.getDimensionPixelSize(Dimens.size_16dp)
            // A wrap-content container moves as a whole, otherwise only the player is shifted
            val marginTarget = if (container.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                container
            } else {
                playerController
            }
            // Sets a margin of the spacing alone so the layout is right before the first insets
            // dispatch arrives.
            applyBottomMargin(spacing, marginTarget, onBottomMarginChanged, insetBottom = 0)
            ViewCompat.setOnApplyWindowInsetsListener(container) { _, rootInsets ->
                val activityInsets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                    ?: rootInsets
                // Visible bars reporting a zero bottom inset fall back to the inset ignoring
                // visibility, and hidden bars give 0; e.g. visible, bottom 0, ignoring-visibility
                // 48 gives insetBottom 48 and margin 48 + spacing.
                val insetBottom = if (activityInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                    activityInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom.takeIf { it > 0 } ?: activityInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).bottom
                } else {
                    0
                }
                applyBottomMargin(spacing, marginTarget, onBottomMarginChanged, insetBottom)
                com.elvishew.xlog.XLog.tag(TAG).d(
                    "apply bottom inset: child=%d, root=%d, visible=%b, spacing=%d, margin=%d",
                    rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                    insetBottom,
                    activityInsets.isVisible(WindowInsetsCompat.Type.navigationBars()),
                    spacing,
                    insetBottom + spacing
                )
                // The insets are returned unconsumed, so children of the container still receive
                // them.
                rootInsets
            }
            // Forces a dispatch so the listener runs and the margin includes the inset without
            // waiting for the next system change.
            ViewCompat.requestApplyInsets(container)
        }
        return playerController
    }

    private fun applyBottomMargin(
        spacing: Int,
        marginTarget: ViewGroup,
        onBottomMarginChanged: ((Int) -> Unit)?,
        insetBottom: Int
    ) {
        val bottomMargin = insetBottom + spacing
        // Throws ClassCastException if the target's layout params are not MarginLayoutParams.
        val layoutParams = marginTarget.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomMargin
        // Reassigning the params is what makes the view lay out again with the new margin.
        marginTarget.layoutParams = layoutParams
        onBottomMarginChanged?.invoke(bottomMargin)
    }

    private const val TAG = "FixedDevicePlayerBinder"
}
