/*
 * Dims the whole view with a translucent overlay and cuts a transparent hole around a highlight
 * rect, either a circle or a rounded rectangle. setHighlightRect derives the circle radius, clamps
 * the corner radius and invalidates. onDraw paints the overlay in an offscreen layer and erases
 * the hole. isTouchInHighlight tests raw screen points against the same shape, and nothing is
 * drawn or hit until a non-empty rect is set.
 */
package com.xiaomi.mico.collect.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SpotlightGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val highlightRect = RectF()
    /**
     * Circle radius is half the longer side of the rect.
     */
    private var radius = 0f
    private var rounded = false
    private var cornerRadius = 0f
    /**
     * Gates both drawing and hit testing.
     */
    private var hasHighlight = false

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = GUIDE_OVERLAY_COLOR
    }

    // Punches the highlighted area out of the dimmed overlay
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun isTouchInHighlight(rawX: Float, rawY: Float): Boolean {
        if (!hasHighlight) return false
        // Raw screen coordinates become view coordinates; a view at screen y 100 maps raw (50,
        // 300) to (50, 200).
        val loc = IntArray(2)
        getLocationOnScreen(loc)
        val x = rawX - loc[0]
        val y = rawY - loc[1]
        return if (rounded) {
            containsRounded(x, y)
        } else {
            val dx = x - highlightRect.centerX()
            val dy = y - highlightRect.centerY()
            // Squared distances avoid a square root.
            dx * dx + dy * dy <= radius * radius
        }
    }

    // Hit test against the rounded rectangle, including the arcs at its corners
    private fun containsRounded(px: Float, py: Float): Boolean {
        if (!highlightRect.contains(px, py)) return false
        if (cornerRadius <= 0f) return true
        val l = highlightRect.left + cornerRadius
        val t = highlightRect.top + cornerRadius
        val r = highlightRect.right - cornerRadius
        val b = highlightRect.bottom - cornerRadius
        // Clamping to the inner rect finds the nearest corner-arc centre. In a 0..100 square with
        // radius 20, point (2, 2) clamps to (20, 20), and 648 > 400 puts it outside.
        val cx = px.coerceIn(l, r)
        val cy = py.coerceIn(t, b)
        val dx = px - cx
        val dy = py - cy
        return dx * dx + dy * dy <= cornerRadius * cornerRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!hasHighlight) return

        // The offscreen layer makes CLEAR erase only the overlay, leaving content behind the view
        // visible through the hole.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        if (rounded) {
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, clearPaint)
        } else {
            canvas.drawCircle(
                highlightRect.centerX(),
                highlightRect.centerY(),
                radius,
                clearPaint
            )
        }
        canvas.restoreToCount(count)
    }

    fun setHighlightRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        rounded: Boolean = false,
        cornerRadiusPx: Float = 0f
    ) {
        highlightRect.set(left, top, right, bottom)
        // A 120×80 rect gives radius 60.
        radius = highlightRect.width().coerceAtLeast(highlightRect.height()) / SIZE_MULTIPLIER
        this.rounded = rounded
        // The corner radius is clamped to half the shorter side; a 100×40 rect asked for 32 gets
        // 20.
        cornerRadius = if (rounded) cornerRadiusPx.coerceIn(0f, (highlightRect.width().coerceAtMost(highlightRect.height()) / 2f).coerceAtLeast(0f)) else 0f
        // A rect with right <= left or bottom <= top turns the highlight off.
        hasHighlight = !highlightRect.isEmpty
        invalidate()
    }

    companion object {
        private const val GUIDE_OVERLAY_COLOR = 0x33000000
        private const val SIZE_MULTIPLIER = 2
    }
}
