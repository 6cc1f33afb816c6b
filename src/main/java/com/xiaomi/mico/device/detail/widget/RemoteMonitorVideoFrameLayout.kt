/*
 * A frame layout that clips its children to a rounded rectangle with radius_16 corners. The top
 * corners are always rounded. The bottom corners are either rounded or pushed below the view so
 * the clip leaves them square. The outline provider reads the current size and flag only when the
 * outline is rebuilt, so size changes and setBottomCornersRounded both call invalidateOutline.
 */
package com.xiaomi.mico.device.detail.widget

import app.resources.SizeResources
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

class RemoteMonitorVideoFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadius = resources.getDimension(SizeResources.radius_16)
    /**
     * Defaults to false, so the bottom corners are square until setBottomCornersRounded(true) is
     * called.
     */
    private var bottomCornersRounded = false

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: android.graphics.Outline) {
                // Before layout the width or height can be zero, so the outline is left empty
                // instead of forming a degenerate rectangle.
                if (view.width <= 0 || view.height <= 0) {
                    outline.setEmpty()
                    return
                }
                // Extending the outline below the view hides the bottom corners
                val bottom = if (bottomCornersRounded) {
                    view.height
                } else {
                    // For example, with height 200 and a radius of 48px, the rectangle ends at
                    // 248, so the bottom arcs fall outside the visible area.
                    view.height + cornerRadius.toInt()
                }
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    bottom,
                    cornerRadius,
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The outline is built from width and height, so it must be recomputed whenever they
        // change.
        invalidateOutline()
    }

    fun setBottomCornersRounded(rounded: Boolean) {
        if (bottomCornersRounded == rounded) {
            return
        }
        bottomCornersRounded = rounded
        // Without this call the cached outline would keep the old corner shape until the next size
        // change.
        invalidateOutline()
    }
}
