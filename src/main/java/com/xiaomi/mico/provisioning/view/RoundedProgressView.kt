/*
 * Draws a full-width pill-shaped track and, on top of it, a pill of the same height whose width
 * follows progress from 0 to 1. runProgressAnimation starts an endless linear two-second animator
 * that updates progress and redraws on each frame. Calling it again cancels the previous animator
 * first, and detaching from the window cancels and drops it. Until it is called, progress stays 0
 * and only the track is drawn.
 */
package com.xiaomi.mico.provisioning.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The scanning screen's progress bar: a rounded track with a rounded fill. While a scan runs it has no
 * known end, so [runProgressAnimation] fills the track again and again until the view is detached.
 */
class RoundedProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1A000000") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF3482FF") }
    private val rect = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun runProgressAnimation() {
        // Cancelling first keeps two animators from writing progress at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000L
            interpolator = LinearInterpolator()
            // With the default restart mode, each cycle jumps from 1 back to 0, so the fill grows
            // from empty every two seconds.
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        // Without this, the animator would keep running and keep invalidating this view after it
        // has left the window.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height makes both ends semicircles; for example, a height of
        // 8px gives a radius of 4.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (progress > 0f) {
            // The fill reuses the track rectangle with its right edge moved; for example, a width
            // of 300 at progress 0.5 fills up to x=150.
            rect.right = width * progress
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
    }
}
