/*
 * Draws and edits a row of equalizer band gains, held as whole steps. setGains clamps each value
 * into the normalizer's range and stores its own array. gainToY and yToGain map between a gain and
 * a height on the track, with MAX_GAIN at the top and MIN_GAIN at the bottom. A touch down picks a
 * band by its horizontal slot and holds it in dragIndex until up or cancel. Each move stores the
 * rounded gain and reports the unrounded one; the release stores and reports the rounded gain.
 */
package com.xiaomi.mico.device.detail.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.xiaomi.mico.device.detail.soundeffect.EqBandNormalizer
import kotlin.math.roundToInt

/**
 * Bar equalizer of the sound effect sheets: one vertical track per band, filled from the middle
 * (0 dB) to the band's gain, with an optional label under each. Dragging a track sets that band's
 * gain between [EqBandNormalizer.MIN_GAIN] and [EqBandNormalizer.MAX_GAIN]; the drag reports the
 * gain as it moves and the whole step it settles on when the finger lifts.
 */
class SoundTuningEqualizerViewV5 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Each entry stays within MIN_GAIN..MAX_GAIN. The array's size sets the number of bands and
     * tracks.
     */
    private var gains = IntArray(0)
    private var labels: Array<String> = emptyArray()
    private var darkMode = false
    private var gradientActiveTrack = false
    private var onGainChanging: ((Int, Float) -> Unit)? = null
    private var onGainChangeFinished: ((Int, Int) -> Unit)? = null
    /**
     * Index of the band being dragged, or -1 when no drag is active; move and up events are
     * ignored while it is -1.
     */
    private var dragIndex = -1

    private val density = resources.displayMetrics.density
    private val trackWidth = 8 * density
    private val labelHeight = 24 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
    }
    private val rect = RectF()

    fun setDarkMode(dark: Boolean) {
        darkMode = dark
        invalidate()
    }

    fun setGradientActiveTrackEnabled(enabled: Boolean) {
        gradientActiveTrack = enabled
        invalidate()
    }

    fun setBandLabels(bandLabels: Array<String>) {
        labels = bandLabels
        invalidate()
    }

    fun setGains(values: IntArray) {
        // Copies into a new array, so later changes to the caller's array do not reach the view.
        // Out-of-range values are clamped.
        gains = IntArray(values.size) { values[it].coerceIn(EqBandNormalizer.MIN_GAIN, EqBandNormalizer.MAX_GAIN) }
        invalidate()
    }

    /**
     * Returns a copy, so a caller cannot change the drawn gains without going through setGains.
     */
    fun getGains(): IntArray = gains.copyOf()

    fun setOnGainChanging(listener: ((index: Int, gain: Float) -> Unit)?) {
        onGainChanging = listener
    }

    fun setOnGainChangeFinished(listener: ((index: Int, gain: Int) -> Unit)?) {
        onGainChangeFinished = listener
    }

    /**
     * The track is inset by trackWidth at both ends, so the round caps, which reach half a width
     * past the ends, stay inside the padding.
     */
    private fun trackTop() = paddingTop + trackWidth

    /**
     * Room for the labels is kept below the tracks only when labels have been set.
     */
    private fun trackBottom() = height - paddingBottom - (if (labels.isEmpty()) 0f else labelHeight) - trackWidth

    private fun bandCenterX(index: Int): Float {
        // The content width is split evenly among the bands: 300 px and 6 bands give 50 px slots,
        // with band 2 centred at paddingLeft + 125.
        val slot = (width - paddingLeft - paddingRight).toFloat() / gains.size
        return paddingLeft + slot * (index + 0.5f)
    }

    private fun gainToY(gain: Float): Float {
        val range = (EqBandNormalizer.MAX_GAIN - EqBandNormalizer.MIN_GAIN).toFloat()
        // A gain equal to MAX_GAIN gives fraction 0 (top of the track), MIN_GAIN gives 1 (bottom),
        // and the midpoint of the range gives 0.5.
        val fraction = (EqBandNormalizer.MAX_GAIN - gain) / range
        return trackTop() + (trackBottom() - trackTop()) * fraction
    }

    private fun yToGain(y: Float): Float {
        val range = (EqBandNormalizer.MAX_GAIN - EqBandNormalizer.MIN_GAIN).toFloat()
        // Clamping the fraction turns drags above or below the track into the end gains instead of
        // values outside the range.
        val fraction = ((y - trackTop()) / (trackBottom() - trackTop())).coerceIn(0f, 1f)
        return EqBandNormalizer.MAX_GAIN - fraction * range
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (gains.isEmpty()) return
        trackPaint.color = if (darkMode) Color.argb(51, 255, 255, 255) else Color.argb(20, 0, 0, 0)
        labelPaint.color = if (darkMode) Color.argb(153, 255, 255, 255) else Color.argb(153, 0, 0, 0)
        val activeColor = Color.rgb(0x33, 0x82, 0xFF)
        // The active bar runs from the 0 dB line to the band's gain: upward for a boost, downward
        // for a cut.
        val zeroY = gainToY(0f)
        for (i in gains.indices) {
            val cx = bandCenterX(i)
            val half = trackWidth / 2
            // The background track spans the full height, extended half a width at each end for
            // the round caps.
            rect.set(cx - half, trackTop() - half, cx + half, trackBottom() + half)
            canvas.drawRoundRect(rect, half, half, trackPaint)
            val gainY = gainToY(gains[i].toFloat())
            rect.set(cx - half, minOf(zeroY, gainY) - half, cx + half, maxOf(zeroY, gainY) + half)
            // A new gradient is built for each band because its bounds follow that band's active
            // bar.
            activePaint.shader = if (gradientActiveTrack) {
                LinearGradient(0f, rect.top, 0f, rect.bottom, activeColor, Color.argb(128, 0x33, 0x82, 0xFF), Shader.TileMode.CLAMP)
            } else {
                null
            }
            activePaint.color = activeColor
            canvas.drawRoundRect(rect, half, half, activePaint)
            // Bands without a label at the same index draw no text; labels beyond the band count
            // are never drawn.
            labels.getOrNull(i)?.let { canvas.drawText(it, cx, height - paddingBottom - labelHeight / 3, labelPaint) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled or empty view pass the touch on.
        if (!isEnabled || gains.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slot = (width - paddingLeft - paddingRight).toFloat() / gains.size
                // The band under the finger, clamped so that touches in the side padding pick the
                // first or last band.
                dragIndex = ((event.x - paddingLeft) / slot).toInt().coerceIn(0, gains.size - 1)
                // Keeps a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                updateDrag(event.y)
            }
            MotionEvent.ACTION_MOVE -> if (dragIndex >= 0) updateDrag(event.y)
            // Cancel is handled like up: the band keeps the gain at the event's y, and the finish
            // listener fires.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragIndex >= 0) {
                val index = dragIndex
                // Cleared before the listener runs, so a listener that reads the view sees no drag
                // in progress.
                dragIndex = -1
                gains[index] = yToGain(event.y).roundToInt()
                invalidate()
                onGainChangeFinished?.invoke(index, gains[index])
            }
        }
        return true
    }

    private fun updateDrag(y: Float) {
        val gain = yToGain(y)
        // The stored gain is rounded to a whole step, while the listener gets the unrounded float.
        gains[dragIndex] = gain.roundToInt()
        invalidate()
        onGainChanging?.invoke(dragIndex, gain)
    }
}
