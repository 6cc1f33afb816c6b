/*
 * A frame layout whose corners take two radii, one shared by both top corners and one by both
 * bottom corners, with both starting at the radius_16 dimension. Calling setCornerRadii(top,
 * bottom) stores the two values and expands them into the eight-value array passed to the parent's
 * setCornerRadii.
 */
package com.xiaomi.mico.device.detail.widget

import app.resources.SizeResources
import android.content.Context
import android.util.AttributeSet
import miuix.smooth.SmoothFrameLayout2

class RemoteMonitorCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SmoothFrameLayout2(context, attrs, defStyleAttr) {

    private var topCornerRadius = resources.getDimension(SizeResources.radius_16)
    /**
     * Bottom starts equal to top, so the card has uniform corners until setCornerRadii is called.
     */
    private var bottomCornerRadius = topCornerRadius

    init {
        // Applies the default radius at construction, so it is in effect before any call to
        // setCornerRadii.
        applyCornerRadii()
    }

    // Radii order: top-left, top-right, bottom-right, bottom-left (x, y each)
    private fun applyCornerRadii() {
        super.setCornerRadii(
            floatArrayOf(
                topCornerRadius,
                topCornerRadius,
                topCornerRadius,
                topCornerRadius,
                bottomCornerRadius,
                bottomCornerRadius,
                bottomCornerRadius,
                bottomCornerRadius,
            ),
        )
    }

    fun setCornerRadii(topRadius: Float, bottomRadius: Float) {
        // Exact float comparison: repeated calls with the same pair return early and do not push
        // the array to the parent again.
        if (topCornerRadius == topRadius && bottomCornerRadius == bottomRadius) {
            return
        }
        topCornerRadius = topRadius
        bottomCornerRadius = bottomRadius
        applyCornerRadii()
    }
}
