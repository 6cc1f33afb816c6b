/*
 * An image view that recolours its drawable with a single tint and, when given a non-transparent
 * background colour, sits on an oval ripple; the fields hold the current colours and each setter
 * rebuilds only the layer it affects.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.resources.ColorResources

class MiuixIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var tintColor = Color.BLACK
    private var pressColor = ContextCompat.getColor(context, ColorResources.color_bg_state_pressed)
    private var backgroundColor = Color.TRANSPARENT

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableResources.MiuixIcon)
            backgroundColor = ta.getColor(StyleableResources.MiuixIcon_miuixIconBackground, Color.TRANSPARENT)
            tintColor = ta.getColor(StyleableResources.MiuixIcon_miuixIconTint, Color.BLACK)
            ta.recycle()
        }
        updateBackground()
        updateTint()
    }

    private fun updateBackground() {
        // Transparent means no background at all, so the press colour shows nothing until a
        // background colour is set.
        val b: Drawable? = if (backgroundColor == Color.TRANSPARENT) {
            null
        } else {
            val unpressed = ShapeDrawable(OvalShape())
            val contrast = ShapeDrawable(OvalShape())
            contrast.paint.color = backgroundColor
            // The coloured oval is the ripple's content and the second, uncoloured oval its mask,
            // which keeps the press ripple inside the circle.
            RippleDrawable(
                ColorStateList.valueOf(pressColor),
                contrast,
                unpressed
            )
        }

        background = b
    }

    private fun updateTint() {
        // SRC_IN keeps the drawable's alpha and replaces its colour, so any icon shape comes out
        // in one solid tint.
        setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
    }

    fun setIconBackground(color: Int) {
        if (backgroundColor == color) return
        backgroundColor = color
        updateBackground()
    }

    fun setIconPressColor(color: Int) {
        if (pressColor == color) return
        pressColor = color
        updateBackground()
    }

    fun setIconTint(color: Int) {
        tintColor = color
        updateTint()
    }
}
