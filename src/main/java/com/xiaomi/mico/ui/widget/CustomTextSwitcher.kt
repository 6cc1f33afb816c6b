/*
 * Cycles through a list of primary strings in a TextSwitcher, pairing each with an entry from a
 * secondary list and showing the next pair every loopDuration milliseconds. setDisplayInfoList
 * replaces the lists and stops any loop; startLoop then shows the current pair without animation
 * and posts loopRunnable, which advances both indices, shows the next pair through setText and
 * reposts itself. A DisplayTextProxy turns each pair into the displayed text, by default a
 * span-styled join from SpanDisplayTextProxy and StyledSpan. Current indices are copied into
 * companion fields shared by every instance and restored from there when a loop starts.
 */
package com.xiaomi.mico.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import app.res2.AnimRes
import app.res2.Dimens
import app.resources.ColorResources

/**
 * 自定义的循环展示TextSwitcher
 */
class CustomTextSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextSwitcher(
    context, attrs
), ViewSwitcher.ViewFactory {
    interface TextSwitchListener {
        fun onTextSwitched(text: String)
    }

    interface DisplayTextProxy {
        fun buildDisplayText(primaryText: String, secondText: String): CharSequence
    }

    /**
     * Joins primary and secondary text with a StyledSpan over each part; the separator gets no
     * span and is drawn with the TextView's own paint.
     */
    private class SpanDisplayTextProxy(
        private val primaryTextSizePx: Int,
        private val primaryTextColor: Int,
        private val typeface: Typeface?,
        private val secondTextSize: Int,
        private val secondTextColor: Int,
        private val separator: String
    ) : DisplayTextProxy {
        override fun buildDisplayText(primaryText: String, secondText: String): CharSequence {
            // With no secondary text only the primary is shown, followed by one unstyled space;
            // e.g. "abc" becomes "abc " with the span over 0 to 3.
            if (TextUtils.isEmpty(secondText)) {
                val primaryTextWithRightSpace = "$primaryText "
                val primarySpannableString = SpannableString(primaryTextWithRightSpace)
                primarySpannableString.setSpan(
                    StyledSpan(
                        primaryTextSizePx, primaryTextColor, typeface
                    ),
                    0,
                    primaryText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return primarySpannableString
            }

            // Reached only when secondary text is present, so this shows the secondary text alone
            // in its own style.
            if (TextUtils.isEmpty(primaryText)) {
                val secondTextWithRightSpace = "$secondText "
                val secondSpannableString = SpannableString(secondTextWithRightSpace)
                secondSpannableString.setSpan(
                    StyledSpan(
                        secondTextSize, secondTextColor, typeface
                    ),
                    0,
                    secondText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return secondSpannableString
            }

            // E.g. primary "abc", a three-space separator and secondary "de" give "abc   de" (8
            // chars): the first span covers 0 to 3 and the second 6 to 8.
            val fullText = "$primaryText$separator$secondText"
            val styledText = SpannableString(fullText)

            styledText.setSpan(
                StyledSpan(
                    primaryTextSizePx, primaryTextColor, typeface
                ),
                0,
                primaryText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            styledText.setSpan(
                StyledSpan(
                    secondTextSize, secondTextColor, typeface
                ),
                primaryText.length + separator.length,
                styledText.length,
                0
            )
            return styledText
        }
    }

    private var primaryIndex = 0
    private var secondaryIndex = 0
    /**
     * Delay in milliseconds between steps; a new value applies from the next posted step.
     */
    private var loopDuration: Long = 5000

    private val primaryList: MutableList<String> = ArrayList<String>()
    private val secondaryList: MutableList<String> = ArrayList<String>()

    /**
     * True from startLoop until stopLoop; keeps a second chain of callbacks from being posted.
     */
    private var running = false

    private var textSwitchListener: TextSwitchListener? = null
    private var displayTextProxy: DisplayTextProxy? = null

    /**
     * These lazy values are read in setupViews during init, so they must stay declared above the
     * init block.
     */
    private val searchTextSizePx by lazy { resolveSearchTextSize(this@CustomTextSwitcher) }

    private val searchTextColor by lazy { getMutedTextColor(this@CustomTextSwitcher) }

    private val searchTextTypeface by lazy { createSearchTypeface() }

    init {
        // Runs during construction; properties declared below this block, such as loopRunnable,
        // are not yet initialized and must not be used from setupViews.
        setupViews()
    }

    fun setLoopDuration(duration: Long) {
        loopDuration = duration
    }

    fun setTextSwitchListener(textSwitchListener: TextSwitchListener?) {
        this.textSwitchListener = textSwitchListener
    }

    val currentPrimaryText: String?
        get() {
            // Null when the list is empty or the index points past its end.
            if (primaryList.isEmpty() || primaryIndex >= primaryList.size) {
                return null
            }
            return primaryList[primaryIndex]
        }

    /**
     * 设置显示的拼接样式
     */
    fun setDisplayTextProxy(displayTextProxy: DisplayTextProxy?) {
        this.displayTextProxy = displayTextProxy
    }

    /**
     * 设置显示的信息
     *
     * @param primaryKeyList 主要显示内容
     * @param secondKeyList  次要显示内容
     */
    fun setDisplayInfoList(primaryKeyList: List<String>, secondKeyList: List<String>) {
        // Stopping first removes any pending step, so the new lists only start cycling on the next
        // startLoop call.
        stopLoop()
        primaryList.clear()
        primaryList.addAll(primaryKeyList)
        secondaryList.clear()
        secondaryList.addAll(secondKeyList)

        // reset index
        primaryIndex = 0
        secondaryIndex = 0
        // Also clears the shared saved indices, so the next startLoop restores 0 and begins with
        // the first entries.
        resetIndices(Companion)
    }

    fun setDefaultDisplayTextProxy(
        primaryTextSizePx: Int,
        secondTextSize: Int,
        separator: String,
        primaryTextColor: Int = Color.BLACK,
        secondTextColor: Int = Color.BLACK,
        typeface: Typeface? = null
    ) {
        // Replaces any existing proxy; colors default to black and a null typeface leaves the
        // paint's default.
        this.displayTextProxy = SpanDisplayTextProxy(
            primaryTextSizePx,
            primaryTextColor,
            typeface,
            secondTextSize,
            secondTextColor,
            separator
        )
    }

    /**
     * 开始轮播
     */
    fun startLoop() {
        // Does nothing when already running or when there is nothing to show, so
        // setDisplayInfoList must come first.
        if (running || primaryList.isEmpty()) {
            return
        }
        running = true
        // Indices come from the companion fields shared by every instance, so they hold whatever
        // position any switcher last stored.
        restoreIndices(Companion, this)
        // true shows the text without animation and notifies only when it differs from what is on
        // screen.
        displayCurrentText(true)
    }

    /**
     * 停止轮播
     */
    fun stopLoop() {
        if (!running) {
            return
        }
        running = false

        // Works because loopRunnable is one lazy instance, the same object displayCurrentText
        // posted.
        removeCallbacks(loopRunnable)
    }

    /**
     * Called through setFactory for each of the two child views the switcher alternates between.
     */
    override fun makeView(): View {
        val view = TextView(getContext())
        view.gravity = Gravity.CENTER_VERTICAL
        view.maxLines = 1
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        view.setLayoutParams(layoutParams)
        return view
    }

    /**
     * Each index wraps on its own list's size, so lists of different lengths cycle independently:
     * with 3 primary and 2 secondary entries the pairs go (0,0), (1,1), (2,0), (0,1). An empty
     * secondary list keeps its index at 0.
     */
    fun advance() {
        primaryIndex++
        secondaryIndex++
        if (primaryIndex >= primaryList.size) {
            primaryIndex = 0
        }
        if (secondaryIndex >= secondaryList.size) {
            secondaryIndex = 0
        }
        saveIndices(Companion, this)
    }

    private fun displayCurrentText(triggerFromStart: Boolean) {
        // With no primary entries nothing is posted, so the callback chain ends here.
        if (primaryList.isEmpty()) {
            return
        }
        // Clamps indices that may exceed the lists, such as values restored from the shared
        // fields; with an empty secondary list the index becomes 0 and the empty-string branch
        // below is used.
        if (primaryIndex > (primaryList.size - 1)) {
            primaryIndex = 0
        }
        if (secondaryIndex > (secondaryList.size - 1)) {
            secondaryIndex = 0
        }

        val primaryText = primaryList[primaryIndex]
        var displayText: CharSequence = primaryText

        // Without a proxy only the primary text is shown and the secondary list is ignored.
        if (displayTextProxy != null) {
            val secondText = if (secondaryList.isEmpty()) "" else secondaryList[secondaryIndex]
            displayText = displayTextProxy!!.buildDisplayText(primaryText, secondText)
        }

        // The first display after startLoop replaces the text in place; later steps go through
        // setText, which brings in the next child with the switcher's animations and always
        // notifies.
        if (triggerFromStart) {
            val currentView = currentView
            val currentText = if (currentView is TextView) {
                currentView.text
            } else {
                null
            }

            if (!TextUtils.equals(currentText, displayText)) {
                setCurrentText(displayText)
                // Only notify when text actually changed
                textSwitchListener?.onTextSwitched(primaryText)
            }
        } else {
            setText(displayText)
            textSwitchListener?.onTextSwitched(primaryText)
        }

        // Indices are stored after every display, then the next step is posted, keeping the loop
        // going until stopLoop removes it.
        saveIndices(Companion, this)
        postDelayed(loopRunnable, loopDuration)
    }

    /**
     * A single instance is needed so stopLoop's removeCallbacks matches what was posted.
     */
    private val loopRunnable: Runnable by lazy { createLoopRunnable(this) }

    companion object {
        private fun createLoopRunnable(switcher: CustomTextSwitcher): Runnable {
            return Runnable {
                switcher.advance()
                switcher.displayCurrentText(false)
            }
        }

        private fun getMutedTextColor(switcher: CustomTextSwitcher): Int {
            return switcher.context.getColor(ColorResources.color_text_muted)
        }

        private fun resolveSearchTextSize(switcher: CustomTextSwitcher): Int {
            return switcher.resources.getDimensionPixelSize(Dimens.size_v3_14sp)
        }

        private fun createSearchTypeface(): Typeface {
            return Typeface.create("mipro-regular", Typeface.NORMAL)
        }

        /**
         * Companion state, shared by all switchers in the process rather than held per view.
         */
        private var savedPrimaryIndex = 0
        private var savedSecondaryIndex = 0

        /**
         * The Companion argument is the object these helpers live in; each call just forwards to a
         * private method below.
         */
        fun resetIndices(switcher: Companion) {
            switcher.clearSavedIndices()
        }

        fun restoreIndices(switcher: Companion, target: CustomTextSwitcher) {
            switcher.applySavedIndices(target)
        }

        fun saveIndices(switcher: Companion, target: CustomTextSwitcher) {
            switcher.storeIndices(target)
        }

        private fun clearSavedIndices() {
            savedPrimaryIndex = 0
            savedSecondaryIndex = 0
        }

        private fun applySavedIndices(target: CustomTextSwitcher) {
            target.primaryIndex = savedPrimaryIndex
            target.secondaryIndex = savedSecondaryIndex
        }

        private fun storeIndices(switcher: CustomTextSwitcher) {
            savedPrimaryIndex = switcher.primaryIndex
            savedSecondaryIndex = switcher.secondaryIndex
        }
    }

    private fun setupViews() {
        // setFactory creates both child TextViews through makeView; the in and out animations set
        // next are used by setText.
        setFactory(this)
        setInAnimation(context, AnimRes.anim_slide_in_bottom)
        setOutAnimation(context, AnimRes.anim_slide_out_top)

        // Primary and secondary parts share one size, color and typeface, separated by three
        // spaces.
        setDefaultDisplayTextProxy(
            searchTextSizePx,
            searchTextSizePx,
            "   ",
            searchTextColor,
            searchTextColor,
            searchTextTypeface
        )
    }

    // 统一处理大小和颜色的TextSpan
    class StyledSpan(
        private val textSizePx: Int,
        private val textColor: Int = Color.BLACK,
        private val typeface: Typeface? = null
    ) : ReplacementSpan() {
        /**
         * Works on a copy of the incoming paint, so the TextView's own paint is never changed.
         */
        private fun createTextPaint(paint: Paint): TextPaint {
            val textPaint = TextPaint(paint)
            textPaint.color = textColor
            textPaint.textSize = textSizePx.toFloat()
            textPaint.setTypeface(typeface)
            return textPaint
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val textToDraw = text.subSequence(start, end)
            val textPaint = createTextPaint(paint)

            // Centers the glyphs in the line box by shifting the baseline by the gap between the
            // box middle and the glyph middle. E.g. top 0, bottom 40, y 30, ascent -28, descent 7
            // give centerLine 20, lineTextCenter 19 and baseline 31.
            val fontMetrics = textPaint.fontMetricsInt
            val centerLine = (bottom + top) / 2
            val lineTextCenter = (y + fontMetrics.descent + y + fontMetrics.ascent) / 2
            val yPosition = y - (lineTextCenter - centerLine)

            canvas.drawText(textToDraw.toString(), x, yPosition.toFloat(), textPaint)
        }

        /**
         * Width uses the span's own size and typeface; fmi is left untouched, so line height still
         * comes from the TextView's paint.
         */
        override fun getSize(
            paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?
        ): Int {
            val textToMeasure = text.subSequence(start, end)
            val textPaint = createTextPaint(paint)
            return textPaint.measureText(textToMeasure.toString()).toInt()
        }
    }
}
