/*
 * Paints the SeekBar's track and progress itself, thickening the track and blending the progress
 * color while a press animation runs. Touches go through the platform SeekBar, which can first
 * jump to the touch point, or, in relative-drag mode, through custom code that moves progress by
 * the finger's offset from the down point. Both custom paths change progress through
 * updateProgressForDrag, so the listener kept from setOnSeekBarChangeListener hears each change
 * once as a user change. One press fraction drives both height and color in onDraw, and the
 * measured height reserves room for the expanded track.
 */
package com.xiaomi.mico.device.detail.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.PathInterpolator
import android.widget.SeekBar
import app.resources.SizeResources
import com.xiaomi.mico.device.detail.R
import kotlin.math.roundToInt
import kotlin.math.abs

/**
 * SeekBar with an expanded press state.
 *
 * The actual [android.widget.ProgressBar] hit area stays unchanged. Only the track painted by this
 * view grows while the user is pressing it, and returns to the normal track height on release.
 */
internal class PressExpandableSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle,
) : SeekBar(context, attrs, defStyleAttr) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    /**
     * These defaults come from size resources, and the XML attributes read in init override them.
     */
    private var normalTrackHeight = resources.getDimension(SizeResources.gap_4)
    private var expandedTrackHeight = resources.getDimension(SizeResources.gap_12)
    /**
     * Zero means the radius follows the current track height, giving a pill shape.
     */
    private var trackRadius = 0f
    private var trackBackgroundColor = 0
    private var normalProgressColor = 0
    private var pressedProgressColor = 0
    /**
     * Runs from 0 at rest to 1 when fully pressed and takes values in between during the
     * animation.
     */
    private var pressFraction = 0f
    private var pressAnimator: ValueAnimator? = null
    /**
     * Keeps the listener given to setOnSeekBarChangeListener, for the relative-drag start and stop
     * callbacks and for the detach-and-restore in updateProgressForDrag.
     */
    private var externalSeekBarChangeListener: OnSeekBarChangeListener? = null
    private var jumpOnDown = false
    private var relativeDrag = false
    /**
     * Becomes true only once the finger has moved past the touch slop in relative mode. Until
     * then, no tracking callbacks fire.
     */
    private var isRelativeTracking = false
    /**
     * The down position and the progress at that moment are the fixed origin for relative drags,
     * so each move is measured from them and not from the previous move.
     */
    private var dragDownX = 0f
    private var dragDownProgress = 0
    private val progressPath = Path()
    private val trackClipPath = Path()
    /**
     * Holds four x/y radius pairs, in the order top-left, top-right, bottom-right, bottom-left, as
     * Path.addRoundRect expects.
     */
    private val progressRadii = FloatArray(8)

    var restingProgressColor: Int
        get() = normalProgressColor
        set(value) {
            // Redraws only when the color actually changes.
            if (normalProgressColor == value) return
            normalProgressColor = value
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressExpandableSeekBar)
        normalTrackHeight = typedArray.getDimension(
            R.styleable.PressExpandableSeekBar_pressNormalTrackHeight,
            normalTrackHeight,
        )
        expandedTrackHeight = typedArray.getDimension(
            R.styleable.PressExpandableSeekBar_pressExpandedTrackHeight,
            expandedTrackHeight,
        )
        trackRadius = typedArray.getDimension(
            R.styleable.PressExpandableSeekBar_pressTrackRadius,
            trackRadius,
        )
        jumpOnDown = typedArray.getBoolean(R.styleable.PressExpandableSeekBar_pressJumpOnDown, false)
        relativeDrag = typedArray.getBoolean(R.styleable.PressExpandableSeekBar_pressRelativeDrag, false)
        typedArray.recycle()

        // Clears the platform's background, progress and thumb drawables, so only the shapes from
        // onDraw appear and no thumb is drawn.
        background = null
        progressDrawable = null
        thumb = null
        splitTrack = false
    }

    override fun onDetachedFromWindow() {
        pressAnimator?.cancel()
        pressAnimator = null
        pressFraction = 0f
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Reserves the expanded height so that pressing needs no re-layout. With a 12px track and
        // 4px top and bottom padding, 20px is requested before resolveSize applies the spec.
        val targetHeight = (expandedTrackHeight).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(measuredWidth, resolveSize(targetHeight, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val startX = paddingLeft.toFloat()
        val endX = width - paddingRight.toFloat()
        if (endX <= startX) return

        val centerY = height / 2f
        // With a normal height of 4, an expanded height of 12 and a fraction of 0.5, the track is
        // 8 high.
        val trackHeight = lerp(normalTrackHeight, expandedTrackHeight, pressFraction)
        val topY = centerY - trackHeight / 2f
        val bottomY = centerY + trackHeight / 2f
        val radius = if (trackRadius > 0f) trackRadius else trackHeight / 2f

        trackRect.set(startX, topY, endX, bottomY)
        trackPaint.color = trackBackgroundColor
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        trackClipPath.reset()
        // The clip keeps the progress shape inside the track's rounded outline, even when the
        // progress is narrower than the corner radius.
        trackClipPath.addRoundRect(trackRect, radius, radius, Path.Direction.CW)

        val fraction = progressFraction()
        if (fraction <= 0f) return

        // On a 200px track at progress 30 of 100, the progress is 60px wide.
        val progressWidth = (endX - startX) * fraction.coerceIn(0f, 1f)
        if (progressWidth <= 0f) return
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            trackRect.set(endX - progressWidth, topY, endX, bottomY)
        } else {
            trackRect.set(startX, topY, progressWidth + startX, bottomY)
        }
        trackPaint.color = blendColor(normalProgressColor, pressedProgressColor, pressFraction)

        canvas.save()
        canvas.clipPath(trackClipPath)
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            // In RTL the right corners are rounded and in LTR the left ones. The leading edge
            // stays square.
            progressRadii[0] = 0f
            progressRadii[1] = 0f
            progressRadii[2] = radius
            progressRadii[3] = radius
            progressRadii[4] = radius
            progressRadii[5] = radius
            progressRadii[6] = 0f
            progressRadii[7] = 0f
        } else {
            progressRadii[0] = radius
            progressRadii[1] = radius
            progressRadii[2] = 0f
            progressRadii[3] = 0f
            progressRadii[4] = 0f
            progressRadii[5] = 0f
            progressRadii[6] = radius
            progressRadii[7] = radius
        }
        progressPath.reset()
        progressPath.addRoundRect(trackRect, progressRadii, Path.Direction.CW)
        canvas.drawPath(progressPath, trackPaint)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (relativeDrag) return onRelativeTouchEvent(event)
        // Progress is moved to the touch point before the platform handler sees the down event.
        if (jumpOnDown && event.actionMasked == MotionEvent.ACTION_DOWN) {
            seekToTouchPosition(event.x)
        }

        val handled = super.onTouchEvent(event)
        // If the platform does not take the event, no press animation starts.
        if (!handled) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> animatePressState(true)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> animatePressState(false)
        }
        return true
    }

    override fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        externalSeekBarChangeListener = listener
        // Passed on as well, so the platform keeps notifying the listener for its own changes.
        super.setOnSeekBarChangeListener(listener)
    }

    fun setTrackColors(
        backgroundColor: Int,
        progressColor: Int,
        pressedColor: Int,
    ) {
        trackBackgroundColor = backgroundColor
        normalProgressColor = progressColor
        pressedProgressColor = pressedColor
        invalidate()
    }

    private fun animatePressState(pressed: Boolean) {
        // Cancelling keeps pressFraction at its current value, and the new animation starts from
        // there.
        pressAnimator?.cancel()
        val target = if (pressed) 1f else 0f
        if (pressFraction == target) return

        pressAnimator = ValueAnimator.ofFloat(pressFraction, target).apply {
            duration = ANIMATION_DURATION_MS
            interpolator = PRESS_INTERPOLATOR
            addUpdateListener {
                pressFraction = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun onRelativeTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true on down keeps the rest of the gesture coming here. Other actions,
            // such as a second pointer, return false.
            MotionEvent.ACTION_DOWN -> {
                dragDownX = event.x
                dragDownProgress = progress
                animatePressState(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isRelativeTracking) {
                    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                    if (abs(event.x - dragDownX) > touchSlop) {
                        isRelativeTracking = true
                        // Once a horizontal drag is confirmed, ancestors stop stealing the
                        // gesture.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        externalSeekBarChangeListener?.onStartTrackingTouch(this)
                    }
                }
                if (isRelativeTracking) {
                    applyRelativeDrag(event.x)
                }
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                animatePressState(false)
                if (isRelativeTracking) {
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        // Only UP applies the final position. CANCEL keeps the progress from the
                        // last move.
                        applyRelativeDrag(event.x)
                    }
                    isRelativeTracking = false
                    externalSeekBarChangeListener?.onStopTrackingTouch(this)
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
                return true
            }
        }
        return false
    }

    private fun applyRelativeDrag(x: Float) {
        val trackWidth = width - paddingLeft - paddingRight
        if (trackWidth <= 0 || max <= 0) return
        // In RTL, moving left increases progress.
        val directedDelta = if (layoutDirection == LAYOUT_DIRECTION_RTL) dragDownX - x else x - dragDownX
        // On a 200px track with max 100, a 50px move adds 25, so progress 40 becomes 65. The
        // result is clamped to 0..max.
        val delta = directedDelta / trackWidth * max
        val newProgress = (dragDownProgress + delta).roundToInt().coerceIn(0, max)
        updateProgressForDrag(newProgress)
    }

    private fun seekToTouchPosition(x: Float) {
        val trackWidth = width - paddingLeft - paddingRight
        if (trackWidth <= 0 || max <= 0) return
        // In RTL the distance is measured from the right inner edge. In LTR, a width of 220 with
        // 10px padding on each side and x of 60 gives 50/200*100 = 25.
        val directedX = if (layoutDirection == LAYOUT_DIRECTION_RTL) width - paddingRight - x else x - paddingLeft
        val newProgress = (directedX / trackWidth * max).roundToInt().coerceIn(0, max)
        updateProgressForDrag(newProgress)
    }

    private fun updateProgressForDrag(newProgress: Int) {
        // An unchanged value sends no notification.
        if (newProgress == progress) return
        // The listener is detached while setting so it is told once, with fromUser set to true.
        val listener = externalSeekBarChangeListener
        super.setOnSeekBarChangeListener(null)
        progress = newProgress
        super.setOnSeekBarChangeListener(listener)
        listener?.onProgressChanged(this, progress, true)
    }

    private fun progressFraction(): Float {
        // Guards against division by zero, so the progress fill is skipped.
        if (max <= 0) return 0f
        return progress.toFloat() / max
    }

    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction.coerceIn(0f, 1f)

    /**
     * Each ARGB channel is interpolated on its own. Halfway from alpha 0 to alpha 255 gives 128
     * after rounding.
     */
    private fun blendColor(start: Int, end: Int, fraction: Float): Int {
        val t = fraction.coerceIn(0f, 1f)
        val alpha = (lerp(Color.alpha(start).toFloat(), Color.alpha(end).toFloat(), t)).roundToInt()
        val red = (lerp(Color.red(start).toFloat(), Color.red(end).toFloat(), t)).roundToInt()
        val green = (lerp(Color.green(start).toFloat(), Color.green(end).toFloat(), t)).roundToInt()
        val blue = (lerp(Color.blue(start).toFloat(), Color.blue(end).toFloat(), t)).roundToInt()
        return Color.argb(alpha, red, green, blue)
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 300L
        private val PRESS_INTERPOLATOR = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
    }
}
