/*
 * An animated press image view that draws the quality frame drawable and then paints a bold white
 * text label centred over it. setQualityLabel stores the text and invalidates. drawImageContent
 * then draws the image through super, sizes the label by its length and centres it both ways.
 */
package com.xiaomi.mico.device.detail.widget

import app.res2.DrawableIds
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView

internal class RemoteMonitorQualityImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AnimatedPressImageView(context, attrs, defStyleAttr) {

    companion object {
        const val QUALITY_AUTO = "自动"
        const val QUALITY_3K = "3K"
        const val QUALITY_480P = "480"

        private const val LABEL_LARGE_SP = 8.0f
        private const val LABEL_SMALL_SP = 6.5f
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    /**
     * Holds the label to draw; it shows "3K" until setQualityLabel is called.
     */
    private var qualityLabel: String = QUALITY_3K

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(DrawableIds.ic_remote_monitor_quality_frame)
    }

    override fun drawImageContent(canvas: Canvas) {
        super.drawImageContent(canvas)

        // The size is recomputed on every draw so it follows the current label. For example, "3K"
        // (length 2) gets 8sp and "480" (length 3) gets 6.5sp.
        labelPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            if (qualityLabel.length <= 2) LABEL_LARGE_SP else LABEL_SMALL_SP,
            resources.displayMetrics,
        )
        val fontMetrics = labelPaint.fontMetrics
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically. For example, with height 40, ascent -10 and descent 3, the baseline is 20 +
        // 3.5 = 23.5.
        val baseline = height / 2f - (fontMetrics.ascent + fontMetrics.descent) / 2f
        canvas.drawText(qualityLabel, width / 2f, baseline, labelPaint)
    }

    fun setQualityLabel(label: String) {
        // Skips the redraw when the label is unchanged.
        if (qualityLabel == label) return
        qualityLabel = label
        invalidate()
    }
}
