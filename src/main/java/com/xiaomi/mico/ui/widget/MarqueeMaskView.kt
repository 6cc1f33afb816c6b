/*
 * Draws single-line text that scrolls continuously when it is wider than the content area, with a
 * fade to transparent at the right edge. startMarquee checks the width and text width, then runs
 * an endless ValueAnimator whose value becomes scrollOffset and triggers invalidate. onDraw draws
 * the cached StaticLayout twice, one period apart, clipped to the padding box, and lays a DST_IN
 * gradient over the right end. If the width is still zero, startMarquee sets startPending and
 * onSizeChanged retries; text and size changes clear the caches, and detach stops the animation
 * while reattach restarts it if the marquee is enabled.
 */
package com.xiaomi.mico.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import kotlin.ranges.coerceAtMost

/**
 * 跑马灯控件。
 *
 * 只负责连续滚动和透明渐隐，不负责文本缩放。
 */
class MarqueeMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Blank run placed after each copy of the text; its measured width separates the end of
         * one copy from the start of the next.
         */
        private const val MANUAL_MARQUEE_GAP_TEXT = "      "
        private const val MANUAL_MARQUEE_SPEED_DP_PER_SECOND = 24
        private const val MANUAL_MARQUEE_FADE_WIDTH_DP = 36
        private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Measured lazily with the current paint and kept in gapWidth; clearCache resets it to -1 so
     * the next read measures again.
     */
    private val manualMarqueeGapWidth: Float
        get() {
            if (gapWidth < 0f) {
                gapWidth = paint.measureText(MANUAL_MARQUEE_GAP_TEXT)
            }
            return gapWidth
        }

    /**
     * Distance the text moves in one animation cycle; after it the second copy sits exactly where
     * the first began, so restarting at zero shows no jump.
     */
    private val manualMarqueePeriod: Float
        get() = getTextWidth() + manualMarqueeGapWidth

    /**
     * Example: at density 3 this is 72 px per second.
     */
    private val manualMarqueeSpeedPxPerSecond: Float
        get() = MANUAL_MARQUEE_SPEED_DP_PER_SECOND * context.resources.displayMetrics.density

    /**
     * With DST_IN the layer keeps its existing pixels scaled by this paint's alpha, so drawing the
     * gradient fades the text already drawn rather than adding color.
     */
    private val fadePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = dstInXfermode
    }
    private var marqueeAnimator: ValueAnimator? = null
    private var isScrolling = false
    private var isMarqueeEnabled = false
    private var startPending = false
    private var isConfigured = false
    /**
     * cachedText and cachedWidth are the key for cachedLayout; a mismatch in either rebuilds it.
     */
    private var cachedText: CharSequence? = null
    private var cachedWidth = -1
    /**
     * Record what the running animator was started for, so startMarquee can skip a restart when
     * text and width are unchanged.
     */
    private var lastText: String? = null
    private var lastAnimWidth = -1
    private var fadeGradient: LinearGradient? = null
    /**
     * NaN never compares equal, so the first getFadePaint call always builds a gradient.
     */
    private var fadeStartX = Float.NaN
    private var fadeEndX = Float.NaN
    private var fadeWidthPx = dpToPx(MANUAL_MARQUEE_FADE_WIDTH_DP)
    private var cachedLayout: StaticLayout? = null
    private val fontMetrics = Paint.FontMetrics()
    private var gapWidth = -1f
    private var scrollOffset = 0f

    init {
        setHorizontalFadingEdgeEnabled(false)
        paint.isSubpixelText = true
        // 离屏图层，DST_IN 渐隐只作用于本控件绘制的内容
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 第一次真正使用前再调整 TextView 状态。
     */
    private fun ensureConfigured() {
        // Runs once per instance; turns off the platform marquee, ellipsis and horizontal
        // scrolling so only this class moves the text.
        if (isConfigured) return

        isConfigured = true
        isSelected = false
        setSingleLine(true)
        ellipsize = null
        setHorizontallyScrolling(false)
        marqueeRepeatLimit = 0
    }

    private fun getTextLayout(): StaticLayout? {
        val text = text ?: return null
        val localPaint = paint ?: return null
        val width = width
        val cached = cachedLayout
        if (cached != null && cachedText == text && cachedWidth == width) {
            return cached
        }

        // 用 StaticLayout 单行布局测量。
        val layoutWidth = Int.MAX_VALUE / 2
        return StaticLayout.Builder.obtain(text, 0, text.length, localPaint, layoutWidth)
            .setAlignment(android.text.Layout.Alignment.ALIGN_NORMAL)
            .setMaxLines(1)
            .setIncludePad(false)
            .build().also {
                cachedLayout = it
                cachedText = text
                cachedWidth = width
            }
    }

    private fun getTextWidth(): Float {
        val layout = getTextLayout()
        if (layout == null) {
            return paint.measureText(text, 0, text.length)
        } else {
            return layout.getLineWidth(0)
        }
    }

    private fun shouldScroll(): Boolean {
        if (width <= 0 || text.isNullOrEmpty()) return false
        // Content width between the compound paddings; scrolling is needed only when the text is
        // strictly wider, so text that exactly fits stays still.
        val available = width - compoundPaddingLeft - compoundPaddingRight
        if (available <= 0) return false

        return getTextWidth() > available
    }

    private fun dpToPx(dp: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to nearest: 36 dp at density 2.75 gives 99.0 + 0.5, truncated to 99 px.
        return (dp * scale + 0.5f).toInt()
    }

    private fun clearCache() {
        // Forces the next measurement to rebuild the layout and remeasure the gap against the
        // current text and paint.
        cachedLayout = null
        cachedText = null
        cachedWidth = -1
        gapWidth = -1f
    }

    private fun getFadePaint(fadeStart: Float, fadeEnd: Float): Paint {
        val gradient = fadeGradient
        // Builds a new shader only when the fade bounds move, such as after a width or padding
        // change; otherwise the same paint is reused every frame.
        if (gradient == null || fadeStartX != fadeStart || fadeEndX != fadeEnd) {
            fadeStartX = fadeStart
            fadeEndX = fadeEnd
            // DST_IN 下颜色用不透明即可，只利用 alpha 通道作用于已绘制的文字
            fadeGradient = LinearGradient(
                fadeStart, 0f, fadeEnd, 0f,
                intArrayOf(Color.WHITE, Color.TRANSPARENT),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            ).also { fadePaint.shader = it }
        }
        return fadePaint
    }

    /**
     * Also clears lastText and lastAnimWidth so the next startMarquee always builds a new
     * animator; isMarqueeEnabled is left as is, so reattach or resize can start scrolling again.
     */
    public override fun stopMarquee() {
        isScrolling = false
        scrollOffset = 0f
        marqueeAnimator?.cancel()
        marqueeAnimator = null
        lastText = null
        lastAnimWidth = -1
    }

    private fun getBaselineOffset(fontMetrics: Paint.FontMetrics): Float {
        val contentTop = compoundPaddingTop
        val contentBottom = height - compoundPaddingBottom
        // Centers the font's top-to-bottom box in the content area, then subtracts the negative
        // top to get the baseline. Example: no padding, height 60, top -30, bottom 10 gives (60 -
        // 10 - 30) / 2 = 10, plus 30 = baseline 40.
        return contentTop + (contentBottom - contentTop - fontMetrics.bottom + fontMetrics.top) / 2f - fontMetrics.top
    }

    /**
     * 滚动模式下用两份文本拼成无缝循环，并裁剪到内容区。
     */
    private fun drawMarquee(canvas: Canvas) {
        val clipLeft = compoundPaddingLeft.toFloat()
        val clipRight = (width - compoundPaddingRight).toFloat()
        val clipWidth = clipRight - clipLeft
        if (clipWidth <= 0f || text.isNullOrEmpty()) return

        applyPaintState()
        val layout = getTextLayout() ?: return
        val textWidth = layout.getLineWidth(0) + manualMarqueeGapWidth
        // Offset wrapped into one period: with period 300 and offset 450 the first copy starts 150
        // px left of clipLeft.
        val x = clipLeft - (scrollOffset % textWidth)
        paint.getFontMetrics(fontMetrics)
        // With padding excluded, the layout's first line top lies ascent above the baseline, so
        // adding the negative ascent gives the point where the layout must be placed.
        val baseline = getBaselineOffset(fontMetrics) + fontMetrics.ascent
        val layerCount = canvas.save()
        canvas.clipRect(clipLeft, 0f, clipRight, height.toFloat())

        // 两份 StaticLayout 循环解决滚出画面问题
        canvas.save()
        canvas.translate(x, baseline)
        layout.draw(canvas)
        canvas.restore()

        canvas.save()
        // The second copy starts one period later; because the first copy starts at most one
        // period left of clipLeft and the text is wider than the clip, the second copy's end
        // always passes the right clip edge.
        canvas.translate(x + textWidth, baseline)
        layout.draw(canvas)
        canvas.restore()

        canvas.restoreToCount(layerCount)
    }

    private fun applyPaintState() {
        val localPaint = paint
        localPaint.color = currentTextColor
        localPaint.drawableState = drawableState
    }

    private fun startScrollAnimation() {
        val textWidth = manualMarqueePeriod

        // Replaces any running animator; offset and bookkeeping are reset before the new one
        // starts.
        marqueeAnimator?.cancel()

        scrollOffset = 0f
        isScrolling = true
        lastText = text?.toString()
        lastAnimWidth = width

        marqueeAnimator = ValueAnimator.ofFloat(0f, textWidth).apply {
            // The text rests for one second before scrolling begins.
            startDelay = 1000L
            // Example: a 600 px period at 72 px per second gives 8333 ms, capped to 2500 ms, so
            // long text moves faster than the nominal speed.
            duration = ((textWidth / manualMarqueeSpeedPxPerSecond * 1000).toLong())
                .coerceAtMost(2500L)
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            // Each frame stores the offset and redraws; drawMarquee reads scrollOffset from there.
            addUpdateListener { animator ->
                scrollOffset = animator.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    scrollOffset = 0f
                }
            })
            start()
        }
    }

    /**
     * Built-in fading edges are turned off so only the DST_IN overlay fades the text.
     */
    override fun getLeftFadingEdgeStrength(): Float = 0f

    override fun getRightFadingEdgeStrength(): Float = 0f

    override fun isHorizontalFadingEdgeEnabled(): Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // detach / reattach 后重新启动
        if (isMarqueeEnabled) startMarquee()
    }

    override fun onDetachedFromWindow() {
        // isMarqueeEnabled stays set here, which lets onAttachedToWindow restart the animation.
        stopMarquee()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val shouldScroll = shouldScroll()
        // Overflowing text with no running animation is drawn by TextView itself, still faded at
        // the right below.
        if (isScrolling && shouldScroll) {
            drawMarquee(canvas)
        } else {
            super.onDraw(canvas)
        }

        if (!shouldScroll) return

        // 边缘渐隐：DST_IN 渐变在内容顶部再压一层，把右端显示效果打到透明，
        // 避免文字和控件边缘出现生硬裁切。使用和 paint 一致的 clip 区域计算。
        val clipLeft = compoundPaddingLeft.toFloat()
        val clipRight = (width - compoundPaddingRight).toFloat()
        val clipWidth = clipRight - clipLeft
        if (clipWidth <= 0f) return
        // The fade band is fadeWidthPx wide but never wider than the content: a 99 px fade in an
        // 80 px content area fades the whole area.
        val rightFadeStart = clipRight - fadeWidthPx.toFloat().coerceAtMost(clipWidth)
        canvas.drawRect(rightFadeStart, 0f, clipRight, height.toFloat(), getFadePaint(rightFadeStart, clipRight))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The cached layout is keyed on width, so any size change must drop it.
        clearCache()
        if (!isMarqueeEnabled || w <= 0) return
        // 外部要求过 startMarquee 但首次 layout 前调用时 width=0 被延后；
        // 这里 w 变化时尝试启动。
        if (startPending || w != oldw) startMarquee()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Clears the layout and gap caches so the next measurement uses the new text.
        clearCache()
    }

    /**
     * 启用并应用跑马灯。
     *
     * 每次新文本被外部 setText 设置后都需要主动调一次，否则旧动画仍按旧宽度运行。
     * 容器宽度未知（典型：首次 layout 前）时延后到 onSizeChanged 再启动。
     */
    public override fun startMarquee() {
        isMarqueeEnabled = true
        ensureConfigured()
        if (width <= 0) {
            startPending = true
            return
        }
        startPending = false

        // When the text fits, any animation is stopped but isMarqueeEnabled stays true, so a later
        // narrower size can start scrolling.
        if (!shouldScroll()) {
            stopMarquee()
            invalidate()
            return
        }

        // 同文本、同宽度且已在跑：不重启（避免一次性 layout 多次调用导致动画被打断）
        if (isScrolling && marqueeAnimator != null && lastAnimWidth == width && lastText == text?.toString()) return

        startScrollAnimation()
    }

    /**
     * 关闭跑马灯并恢复默认文本绘制。
     */
    fun disableMarquee() {
        // With isMarqueeEnabled cleared, neither onAttachedToWindow nor onSizeChanged restarts
        // scrolling; since isScrolling is now false, onDraw falls back to normal TextView drawing.
        isMarqueeEnabled = false
        startPending = false
        stopMarquee()
        invalidate()
    }
}
