/*
 * Draws a count as a red rounded pill sized to its label. Measuring gives zero size at a count of
 * 0; otherwise it gives a box 16dp high and at least as wide as it is tall. Drawing fills that box
 * with a fully rounded rectangle and centres the label on it. Setting count turns negatives into 0
 * and asks for a new layout as well as a redraw, because the width depends on the label.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A count badge: a red pill holding the count, "max+" above the maximum count, and nothing at 0.
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 10 * density
    }
    private val pill = RectF()
    private var maxCount = 99

    var count: Int = 0
        set(value) {
            field = value.coerceAtLeast(0)
            requestLayout()
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableResources.BadgeView, defStyleAttr, 0)
        backgroundPaint.color = a.getColor(StyleableResources.BadgeView_badgeColor, Color.parseColor("#FFF24A3D"))
        maxCount = a.getInt(StyleableResources.BadgeView_badgeMaxCount, maxCount)
        count = a.getInt(StyleableResources.BadgeView_badgeCount, 0)
        a.recycle()
    }

    /**
     * With the default maximum of 99, a count of 120 shows as "99+".
     */
    private fun label(): String = if (count > maxCount) "$maxCount+" else count.toString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (16 * density).toInt()
        // The width is the label plus 10dp of padding but never less than the height, so a single
        // digit gives a circle.
        val width = if (count == 0) 0 else maxOf(height, (textPaint.measureText(label()) + 10 * density).toInt())
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(if (count == 0) 0 else height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        if (count == 0) return
        pill.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(pill, height / 2f, height / 2f, backgroundPaint)
        // Shifting by the midpoint of ascent and descent centres the glyphs themselves vertically
        // rather than their baseline.
        val baseline = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(label(), width / 2f, baseline, textPaint)
    }
}
