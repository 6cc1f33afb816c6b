package com.xiaomi.mico.device.detail.card

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import kotlin.math.roundToInt

/**
 * Creates a row divider view.
 * Place dividers BETWEEN preference views to visually separate them.
 */
fun createRowDivider(context: Context): View {
    val density = context.resources.displayMetrics.density
    return View(context).apply {
        // Height is 0.75dp rounded to whole pixels. Density 2.0 gives 1.5, which rounds to 2 px,
        // and density 1.0 gives 1 px.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (0.75f * density).roundToInt()
        ).apply {
            // The 16dp inset is truncated, not rounded, so density 2.75 gives 44 px.
            marginStart = (16 * density).toInt()
            marginEnd = (16 * density).toInt()
        }
        setBackgroundColor(ContextCompat.getColor(context, ColorResources.color_divider))
    }
}

/**
 * Shows each divider (at odd child positions) only when both of its neighbors are visible.
 */
fun syncRowDividers(container: ViewGroup) {
    val childCount = container.childCount
    // Assumes children alternate content, divider, content, and so on, so dividers sit at odd
    // indices.
    for (i in 1 until childCount step 2) {
        // A divider in the last position has no following neighbour and keeps its current
        // visibility.
        if (i + 1 >= childCount) break
        val divider = container.getChildAt(i)
        val prevVisible = container.getChildAt(i - 1).visibility == View.VISIBLE
        val nextVisible = container.getChildAt(i + 1).visibility == View.VISIBLE
        // GONE rather than INVISIBLE, so a hidden divider takes no layout space.
        divider.visibility = if (prevVisible && nextVisible) View.VISIBLE else View.GONE
    }
}
