/*
 * Draws a translucent circle over an image view while it is pressed, fading it in on press and out
 * on release. dispatchTouchEvent starts an animator that moves maskProgress toward 1 or 0. Each
 * frame calls invalidate, and onDraw scales the pressed color's own alpha by that progress.
 * Disabling or detaching the view cancels the animator. Subclasses can change how the image is
 * drawn through drawImageContent and still get the overlay on top.
 */
package com.xiaomi.mico.device.detail.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.PathInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.resources.ColorResources

/**
 * A circular press-state overlay for hit-target image views.
 */
internal open class AnimatedPressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorResources.color_bg_state_pressed)
    }
    /**
     * The resource color's alpha is saved as the ceiling, because onDraw overwrites the paint's
     * alpha on every frame and the paint no longer holds the original value.
     */
    private val maskMaxAlpha = Color.alpha(maskPaint.color)
    private var maskProgress = 0f
    private var maskAnimator: ValueAnimator? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Only an enabled view starts the fade-in, but release and cancel fade out in any
            // state.
            MotionEvent.ACTION_DOWN -> if (isEnabled) animateMaskTo(1f)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> animateMaskTo(0f)
        }
        // Super still runs, so the image view's normal touch and click handling and its return
        // value are unchanged.
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        drawImageContent(canvas)
        if (maskProgress <= 0f) return
        // For example, a maximum alpha of 40 at progress 0.5 gives an alpha of 20.
        maskPaint.alpha = (maskMaxAlpha * maskProgress).toInt()
        // The radius is half the shorter side, so a 48x32 view gets a centred circle of radius 16
        // and its corners stay uncovered.
        canvas.drawCircle(
            width / 2f,
            height / 2f,
            minOf(width, height) / 2f,
            maskPaint,
        )
    }

    protected open fun drawImageContent(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            maskAnimator?.cancel()
            maskProgress = 0f
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        maskAnimator?.cancel()
        maskAnimator = null
        super.onDetachedFromWindow()
    }

    private fun animateMaskTo(target: Float) {
        maskAnimator?.cancel()
        // Cancelling leaves maskProgress at the last frame's value, so a reversal in the middle of
        // an animation starts from there instead of jumping.
        if (maskProgress == target) return

        val animator = ValueAnimator.ofFloat(maskProgress, target).apply {
            duration = PRESS_ANIMATION_DURATION_MS
            interpolator = PRESS_INTERPOLATOR
            addUpdateListener {
                maskProgress = it.animatedValue as Float
                invalidate()
            }
        }
        animator.start()
        maskAnimator = animator
    }

    companion object {
        private const val PRESS_ANIMATION_DURATION_MS = 150L
        private val PRESS_INTERPOLATOR = PathInterpolator(0.42f, 0f, 0.58f, 1f)
    }
}
