/*
 * Skips the layout pass that an image change would normally request when the view has a fixed
 * width and height. setImageDrawable raises a flag around the superclass call, and requestLayout
 * drops every request while the flag is up, so only the redraw remains. With wrap_content on
 * either axis, or with no layout params, both calls pass straight through.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView

class LayoutStableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * True only during a fixed-size setImageDrawable call; the finally block clears it even if the
     * superclass call throws, so later layout requests are not lost.
     */
    private var suppressLayout = false

    private fun hasWrapContentSize(): Boolean {
        // Missing layout params (view not yet added to a parent) count as wrap_content, so image
        // changes at that stage still request layout.
        val layoutParams = layoutParams ?: return true
        return layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
            layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun requestLayout() {
        if (suppressLayout) {
            return
        }
        super.requestLayout()
    }

    // 尺寸不是 wrap_content 时，更换图片不会影响布局，跳过 requestLayout
    override fun setImageDrawable(drawable: Drawable?) {
        if (hasWrapContentSize()) {
            super.setImageDrawable(drawable)
            return
        }
        suppressLayout = true
        try {
            super.setImageDrawable(drawable)
        } finally {
            suppressLayout = false
        }
    }
}
