/*
 * Global-layout listener for the host's root. On the first pass where the layout has a non-zero
 * height, it unregisters itself and pins the layoutParams height to that measured pixel value, so
 * later passes no longer change it.
 */
package com.xiaomi.mico.flutter.container

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class HeightFixListener(
    private val layout: FrameLayout,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (layout.height > 0) {
            layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            layout.layoutParams?.let { lp ->
                if (lp.height != layout.height) {
                    lp.height = layout.height
                    layout.layoutParams = lp
                }
            }
        }
    }
}
