/*
 * Lays out one wheel per column side by side, each a number picker over a column's display
 * strings, with an optional unit label beside it. setColumns stores the column specs and
 * rebuildColumns recreates every picker, so pickers and columns share index positions, while
 * updateColumnValues rebinds a single picker in place. The line count sets the wheel height and
 * the five-line look. After each layout, unit labels are shifted so their lowest glyph edge meets
 * the selected value's. Value changes flow from each picker's listener, set in bindPicker, to the
 * single OnColumnValueChangedListener, and the parent is kept from taking touches.
 */
package com.xiaomi.mico.widget

import Xa.DimenIds
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ColorResources as ColorRes
import app.resources.SizeResources as DimenRes
import app.resources.FontWeightResources as IntegerRes
/**
 * Horizontal wheel picker with 3 or 5 visible lines and an optional unit label per column.
 */
class DatePickerContentWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Number of visible rows. fromValue maps any unknown integer to THREE, so 5 gives FIVE while 4
     * or 0 gives THREE.
     */
    enum class LineCount(val value: Int) {
        THREE(3),
        FIVE(5);

        companion object {
            fun fromValue(value: Int): LineCount = entries.firstOrNull { it.value == value } ?: THREE
        }
    }

    /**
     * One wheel's content. Values are shown in order with their index as the picker value,
     * selectedIndex is clamped into range when bound, and wrapping is only used when there are at
     * least two values.
     */
    data class ColumnSpec(
        val values: List<String>,
        val selectedIndex: Int = 0,
        val unit: CharSequence? = null,
        val wrapSelectorWheel: Boolean = true
    )

    /**
     * Receives the column position, the picker's new index and the string at that index in the
     * current column list.
     */
    fun interface OnColumnValueChangedListener {
        fun onColumnValueChanged(
            view: DatePickerContentWheelView,
            columnIndex: Int,
            valueIndex: Int,
            displayedValue: String
        )
    }

    /**
     * Filled in column order by createPicker, so after a rebuild pickers[i] always drives
     * columns[i].
     */
    private val pickers = mutableListOf<MicoNumberPicker>()
    private var columns: List<ColumnSpec> = emptyList()
    private var lineCount = LineCount.THREE
    /**
     * Space after every column but the last. It starts from a dimension resource and may be
     * overridden by the layout attribute.
     */
    private var columnGap: Int

    private var onColumnValueChangedListener: OnColumnValueChangedListener? = null

    init {
        columnGap = resources.getDimensionPixelSize(DimenIds.margin_48dp)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        clipToPadding = false
        clipChildren = false

        // Each attribute falls back to the current default, so a layout without them keeps THREE
        // lines and the resource gap.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                StyleableIds.DatePickerContentWheelView
            )
            lineCount = LineCount.fromValue(
                typedArray.getInt(
                    StyleableIds.DatePickerContentWheelView_datePickerContentWheelLineCount,
                    lineCount.value
                )
            )
            columnGap = typedArray.getDimensionPixelSize(
                StyleableIds.DatePickerContentWheelView_datePickerContentWheelColumnGap,
                columnGap
            )
            typedArray.recycle()
        }

        // Set after the attributes are read so a five-line layout gets the taller height from the
        // start.
        minimumHeight = getWheelHeight()
    }

    fun setColumns(columns: List<ColumnSpec>) {
        // Rejects the whole list if any column has no values, keeping every column at one entry or
        // more, which coerceIn on its indices relies on. An empty list is accepted and clears all
        // wheels.
        if (columns.isNotEmpty() && columns.any { it.values.isEmpty() }) return
        this.columns = columns
        rebuildColumns()
    }

    /**
     * Reads each picker's index, clamps it into that column's range and maps it to its string. A
     * column without a picker reads index 0 and so yields its first value.
     */
    fun getSelectedDisplayValues(): List<String> = columns.mapIndexed { index, column ->
        val safeIndex = getColumnValue(index).coerceIn(column.values.indices)
        column.values[safeIndex]
    }

    /**
     * Returns 0 for a column index with no picker.
     */
    fun getColumnValue(columnIndex: Int): Int = pickers.getOrNull(columnIndex)?.value ?: 0

    /**
     * Replaces one column's values and selection and rebinds its existing picker without
     * rebuilding the row. Empty values or an unknown column index leave everything unchanged.
     */
    fun updateColumnValues(columnIndex: Int, values: List<String>, selectedIndex: Int) {
        if (values.isEmpty()) return
        val column = columns.getOrNull(columnIndex) ?: return
        val picker = pickers.getOrNull(columnIndex) ?: return
        val updatedColumn = column.copy(values = values, selectedIndex = selectedIndex)
        // A copy is edited and reassigned, so the stored list is replaced as a whole rather than
        // mutated.
        columns = columns.toMutableList().also { it[columnIndex] = updatedColumn }
        bindPicker(picker, columnIndex, updatedColumn)
    }

    fun setLineCount(lineCount: LineCount) {
        if (this.lineCount == lineCount) return
        this.lineCount = lineCount
        // Height is updated before the rebuild because createColumn sizes each column with
        // getWheelHeight.
        minimumHeight = getWheelHeight()
        rebuildColumns()
    }

    fun setOnColumnValueChangedListener(listener: OnColumnValueChangedListener?) {
        onColumnValueChangedListener = listener
    }

    /**
     * Consumes every touch that reaches this view, so touches between wheels never fall through to
     * views behind it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Sent on every event so a scrolling parent cannot take over a drag meant for a wheel.
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    private fun rebuildColumns() {
        // Old views and pickers are dropped together, so the index pairing between pickers and
        // columns starts fresh.
        removeAllViews()
        pickers.clear()
        columns.forEachIndexed { index, column ->
            addView(createColumn(index, column))
        }
    }

    private fun createColumn(columnIndex: Int, column: ColumnSpec): LinearLayout {
        val container = LinearLayout(context).apply {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                getWheelHeight()
            ).apply {
                // Only columns before the last get the gap, so three columns give two gaps and no
                // trailing space.
                if (columnIndex < columns.lastIndex) {
                    marginEnd = columnGap
                }
            }
        }

        val picker = createPicker(columnIndex, column)
        container.addView(picker)

        val unitText = column.unit?.takeIf { it.isNotBlank() }
        if (unitText != null) {
            val unitWrapper = unitFrame(unitText)
            container.addView(unitWrapper.container)
            // Shift the unit label so its baseline lines up with the selected value's baseline.
            unitWrapper.container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                val text = picker.getChildAt(0) as? TextView ?: return@addOnLayoutChangeListener
                // Skips the pass until both TextViews report a baseline. It also does nothing when
                // the picker's first child is not a TextView.
                if (text.baseline < 0 || unitWrapper.text.baseline < 0) return@addOnLayoutChangeListener
                val highlightSize = picker.textSizeHighlight
                // Half the difference between the highlight size and the smaller of the hint size
                // and 85% of the highlight. With 24 and 18, min(18, 20.4) is 18, so the extra is
                // (24 - 18) / 2 = 3.
                val selectedExtra = (highlightSize - minOf(picker.textSizeHint, 0.85f * highlightSize)) / 2f
                val selectedPaint = Paint(text.paint).apply { textSize = highlightSize }
                // Uses the column captured when this listener was added, falling back to its first
                // value if the stored index is out of range.
                val selectedValue = column.values.getOrElse(column.selectedIndex) { column.values.first() }
                val selectedTextRect = Rect().also {
                    selectedPaint.getTextBounds(selectedValue, 0, selectedValue.length, it)
                }
                val unitString = unitWrapper.text.text.toString()
                val unitTextRect = Rect().also {
                    unitWrapper.text.paint.getTextBounds(
                        unitString,
                        0,
                        unitString.length,
                        it
                    )
                }
                val pickerTextBaseline = if (lineCount == LineCount.FIVE) {
                    computeFiveLineOffset(picker, text.paint, selectedPaint, selectedTextRect)
                } else {
                    // Adding the bounds bottom, the distance from the baseline to the lowest
                    // painted pixel, compares glyph bottoms rather than raw baselines. The unit
                    // side does the same, so texts with different descenders still line up.
                    picker.top + text.top + text.translationY + text.baseline + selectedExtra + selectedTextRect.bottom
                }
                val unitBaseline =
                    unitWrapper.container.top + unitWrapper.text.top + unitWrapper.text.baseline + unitTextRect.bottom
                val delta = pickerTextBaseline - unitBaseline
                // Applied as a translation rather than a margin, so moving the label does not
                // request another layout.
                unitWrapper.container.translationY = delta
            }
        }

        return container
    }

    private fun createPicker(columnIndex: Int, column: ColumnSpec): MicoNumberPicker {
        // Clamped here as well as in bindPicker, so the spec passed on already holds a valid
        // index.
        val safeSelectedIndex = column.selectedIndex.coerceIn(column.values.indices)
        return MicoNumberPicker(context).apply {
            id = NO_ID
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
            )
            background = null
            label = null
            setMeasureBackgroundEnabled(false)
            setColumnWidthWrapContent(true)
            setFiveLinesAppearance(lineCount == LineCount.FIVE)
            bindPicker(this, columnIndex, column.copy(selectedIndex = safeSelectedIndex))
            setTextColorHighlight(ContextCompat.getColor(context, ColorRes.color_text_system))
            setTextSizeHighlight(resources.getDimensionPixelSize(DimenRes.font_size_24))
            setTextSizeHint(resources.getDimensionPixelSize(DimenRes.font_size_18))
            setTextSizeMedium(resources.getDimensionPixelSize(DimenRes.font_size_18))
            // Appended last, which matches column order because rebuildColumns creates columns by
            // ascending index.
            pickers.add(this)
        }
    }

    /**
     * Copies the paint so the caller's text size is untouched. The result is the full font line
     * height, e.g. top -20 and bottom 6 give 26.
     */
    private fun measureTextHeight(paint: Paint, textSize: Float): Int {
        return Paint(paint).apply { this.textSize = textSize }
            .fontMetricsInt
            .let { it.bottom - it.top }
    }

    private fun computeFiveLineOffset(
        picker: MicoNumberPicker,
        pickerTextPaint: Paint,
        selectedPaint: Paint,
        selectedTextRect: Rect
    ): Float {
        // These row heights come from the 14 and 18 size dimensions, not from the text sizes set
        // on the picker.
        val hintHeight = measureTextHeight(pickerTextPaint, resources.getDimension(DimenRes.font_size_14))
        val selectedHeight = measureTextHeight(pickerTextPaint, resources.getDimension(DimenRes.font_size_18))
        val fiveContentMargin = resources.getDimension(DimenResources.date_picker_content_wheel_five_content_margin)
        // Walks down from the picker top past half a margin, a full margin, the hint row, a 12
        // gap, a row and an 8 gap to the selected row's top edge. Subtracting the negative
        // fontMetrics.top moves down to its baseline, and adding the bounds bottom reaches the
        // glyph bottom used for the unit comparison.
        return picker.top +
            (fiveContentMargin / 2f +
                fiveContentMargin +
                hintHeight +
                resources.getDimension(DimenRes.gap_12) +
                selectedHeight +
                resources.getDimension(DimenRes.gap_8)) -
            selectedPaint.fontMetrics.top +
            selectedTextRect.bottom
    }

    private fun bindPicker(picker: MicoNumberPicker, columnIndex: Int, column: ColumnSpec) {
        val safeSelectedIndex = column.selectedIndex.coerceIn(column.values.indices)
        // The listener is removed first, so setting the range and value below sends no callback to
        // the outside listener.
        picker.setOnValueChangedListener(null)
        // Displayed values are cleared before the range changes and set again after it, so the old
        // array is never paired with the new min and max.
        picker.setDisplayedValues(null)
        picker.minValue = 0
        picker.maxValue = column.values.lastIndex
        picker.displayedValues = column.values.toTypedArray()
        // A single-value column never wraps, whatever the spec asks.
        picker.wrapSelectorWheel = column.wrapSelectorWheel && column.values.size > 1
        picker.value = safeSelectedIndex
        // Looks the string up in the current column list at callback time, so after
        // updateColumnValues it reports the new strings. An index outside the list sends nothing.
        picker.setOnValueChangedListener { _, _, valueIndex ->
            columns.getOrNull(columnIndex)?.values?.getOrNull(valueIndex)?.let { displayedValue ->
                onColumnValueChangedListener?.onColumnValueChanged(this, columnIndex, valueIndex, displayedValue)
            }
        }
    }

    /**
     * Builds the unit label as a fixed-height, bottom-aligned TextView inside a full-height frame
     * with bottom padding. The frame is what the layout listener moves.
     */
    private fun unitFrame(unitText: CharSequence): UnitView {
        val wrapperPaddingBottom = resources.getDimensionPixelSize(
            DimenResources.date_picker_content_wheel_unit_wrapper_bottom_padding
        )
        val text = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelSize(DimenRes.gap_32),
                Gravity.CENTER
            )
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            includeFontPadding = false
            setPadding(0, 0, 0, resources.getDimensionPixelSize(DimenRes.gap_2))
            setText(unitText)
            setTextColor(ContextCompat.getColor(context, ColorRes.color_text_system))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.font_size_16))
            val fontWeight = resources.getInteger(IntegerRes.font_weight_semibold)
            // A numeric weight needs the three-argument Typeface.create added in API 28, so older
            // versions use the medium sans-serif family.
            typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, fontWeight, false)
            } else {
                Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
        }
        return UnitView(
            container = FrameLayout(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                ).apply {
                    marginStart = resources.getDimensionPixelSize(DimenRes.gap_2)
                }
                setPadding(0, 0, 0, wrapperPaddingBottom)
                addView(text)
            },
            text = text
        )
    }

    /**
     * Chooses between two height dimensions by line count. The result sets both the minimum height
     * and each column's height.
     */
    private fun getWheelHeight(): Int {
        val dimenRes =
            if (lineCount == LineCount.FIVE) DimenResources.date_picker_content_wheel_height_five
            else DimenResources.date_picker_content_wheel_height_three
        return resources.getDimensionPixelSize(dimenRes)
    }

    /**
     * Keeps the frame and its label together so the layout listener can move the frame and measure
     * the text.
     */
    private data class UnitView(
        val container: FrameLayout,
        val text: TextView
    )
}
