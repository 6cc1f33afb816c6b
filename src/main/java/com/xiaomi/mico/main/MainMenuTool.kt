/*
 * Holds a single horizontal LinearLayout, full width with wrapped height, added as the frame's
 * only child during construction; mContent is public so views can be added to it from outside.
 */
package com.xiaomi.mico.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

class MainMenuTool : FrameLayout, View.OnClickListener {

    /**
     * Initialized after the FrameLayout super constructor has run, so context is already set here.
     */
    val mContent = LinearLayout(context)

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        mContent.orientation = LinearLayout.HORIZONTAL
        mContent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(mContent)
    }

    override fun onClick(v: View?) {

    }
}
