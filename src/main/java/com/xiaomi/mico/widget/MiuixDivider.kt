/*
 * Draws a horizontal line of a set thickness, centred vertically and inset by a margin on both
 * sides; colour, thickness, gap and margin are read from XML attributes in the constructor and
 * then used by onMeasure and onDraw.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.resources.ColorResources

class MiuixDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Defaults are scaled by display density: at density 2 the line is 1.5 px thick and the margin
     * 32 px, and the attribute reads fall back to these same values.
     */
    private var thickness: Float = dpToPx(0.75f)
    private var horizontalMargin: Int = dpToPx(16f).toInt()
    private var verticalGap: Int = 0

    init {
        val defaultColor = ContextCompat.getColor(context, ColorResources.color_divider)
        paint.color = defaultColor

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, StyleableResources.MiuixDivider)
            paint.color = ta.getColor(StyleableResources.MiuixDivider_dividerColor, defaultColor)
            thickness =
                ta.getDimension(StyleableResources.MiuixDivider_dividerThickness, thickness)
            verticalGap = ta.getDimensionPixelSize(StyleableResources.MiuixDivider_dividerVerticalGap, 0)
            horizontalMargin = ta.getDimensionPixelSize(StyleableResources.MiuixDivider_dividerHorizontalMargin, dpToPx(16f).toInt())
            ta.recycle()
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        canvas.drawRect(
            horizontalMargin.toFloat(),
            cy - (thickness / 2),
            (width - horizontalMargin).toFloat(),
            cy + (thickness / 2),
            paint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height is the thickness plus the gap above and below, truncated to whole pixels:
        // thickness 1.5 and gap 8 give 17; the width is the spec size whatever its mode.
        val height = (thickness + verticalGap * 2).toInt()
        setMeasuredDimension(width, height)
    }
}
