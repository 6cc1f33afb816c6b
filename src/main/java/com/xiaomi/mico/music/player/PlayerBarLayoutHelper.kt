package com.xiaomi.mico.music.player

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Limits the player bar width to 344 dp when the container offers more
 * than 400 dp, and keeps the narrowed bar centered horizontally.
 */
object PlayerBarLayoutHelper {

    /**
     * Set the width of [playerBar] to 344 dp when the available width of
     * [container] exceeds 400 dp, otherwise to match the parent.
     */
    fun updatePlayerBarWidth(container: ViewGroup, playerBar: View) {
        // A bar without margin params is left unchanged.
        val lp = playerBar.layoutParams as? ViewGroup.MarginLayoutParams
            ?: return
        val density = playerBar.resources.displayMetrics.density
        // Available width from the parent container
        val availableWidth = container.width - container.paddingStart - container.paddingEnd -
                lp.marginStart - lp.marginEnd
        // For example, at density 2.0 the threshold is 800 px and the narrowed width is 688 px. At
        // 800 px or less the bar fills the parent.
        val newWidth = if (availableWidth > 400f * density) {
            (density * 344f).toInt()
        } else {
            -1 // MATCH_PARENT
        }
        // The early return skips reassigning layoutParams, which would request another layout and
        // fire the layout listener again.
        if (lp.width == newWidth) return
        lp.width = newWidth
        // Center the bar horizontally unless it matches the parent
        if (lp is LinearLayout.LayoutParams) {
            lp.gravity = computeGravity(lp.gravity, newWidth)
        } else if (lp is FrameLayout.LayoutParams) {
            lp.gravity = computeGravity(lp.gravity, newWidth)
        }
        playerBar.layoutParams = lp
    }

    private fun computeGravity(gravity: Int, width: Int): Int {
        // A full-width bar keeps its own horizontal gravity. The vertical bits are kept in both
        // cases.
        val horizontal = if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        } else {
            Gravity.CENTER_HORIZONTAL
        }
        val vertical = gravity and Gravity.VERTICAL_GRAVITY_MASK
        return horizontal or vertical
    }

    /**
     * Attach an [OnLayoutChangeListener] to [container] that auto-adjusts
     * [playerBar] on every layout change, and call it immediately.
     * Returns the listener so it can be removed later.
     */
    fun addWidthListener(
        container: ViewGroup,
        playerBar: View,
    ): View.OnLayoutChangeListener {
        // Applied once up front, because the listener fires only on later layout changes.
        updatePlayerBarWidth(container, playerBar)
        val listener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updatePlayerBarWidth(container, playerBar)
        }
        container.addOnLayoutChangeListener(listener)
        return listener
    }

    /**
     * Remove the [listener] previously attached via [addWidthListener].
     */
    fun removeWidthListener(container: ViewGroup, listener: View.OnLayoutChangeListener?) {
        listener?.let { container.removeOnLayoutChangeListener(it) }
    }
}
