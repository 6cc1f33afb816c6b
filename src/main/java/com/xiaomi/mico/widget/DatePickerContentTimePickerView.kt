/*
 * A time picker that shows either three wheel columns (period, 1–12 hour, minute) or two columns
 * (00–23 hour, minute) and keeps the selected time in hourOfDay and minute. Column indexes and
 * time values are converted by PickerTimeMapper. When a wheel changes, clampAndNotifyTime reads
 * the columns back, applies an optional upper limit and calls the listener. updateColumns rebuilds
 * the wheel from the stored time and sets the `updating` flag while it does so, so wheel changes
 * reported during a programmatic rebuild are not handled as user input. The column order built
 * there must match getHourColumnIndex and getMinuteColumnIndex.
 */
package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import java.util.Locale

class DatePickerContentTimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val wheelView: DatePickerContentWheelView = DatePickerContentWheelView(context)
    /**
     * Only this view writes these values, through setTime, setMaxTime or wheel changes.
     */
    var hourOfDay: Int = 0
        private set
    var minute: Int = 0
        private set
    private var is24HourFormat: Boolean = false
    private var hasMaxTime: Boolean = false
    private var maxHour: Int = 23
    private var maxMinute: Int = 59
    private var updating: Boolean = false
    private var onTimeChangedListener: OnTimeChangedListener? = null

    init {
        // Without XML attributes the wheel keeps its own line count and the 12-hour layout is
        // used.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                StyleableResources.DatePickerContentTimePickerView
            )
            val lineCount = a.getInt(
                StyleableResources.DatePickerContentTimePickerView_datePickerContentWheelLineCount,
                DatePickerContentWheelView.LineCount.THREE.value
            )
            wheelView.setLineCount(DatePickerContentWheelView.LineCount.fromValue(lineCount))
            is24HourFormat = a.getBoolean(
                StyleableResources.DatePickerContentTimePickerView_datePickerContentIs24HourFormat,
                false
            )
            a.recycle()
        }

        val lp = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(wheelView, lp)

        // Changes are ignored while `updating` is set, so this handler only reacts to changes
        // outside updateColumns.
        wheelView.setOnColumnValueChangedListener { _, _, _, _ ->
            if (!updating) {
                clampAndNotifyTime()
            }
        }
        updateColumns()
    }

    fun interface OnTimeChangedListener {
        fun onTimeChanged(view: DatePickerContentTimePickerView, hourOfDay: Int, minute: Int)
    }

    private companion object

    /**
     * Only the columns are rebuilt; the stored time stays the same and the listener is not called.
     */
    fun set24HourFormat(is24Hour: Boolean) {
        if (is24HourFormat == is24Hour) {
            return
        }
        is24HourFormat = is24Hour
        updateColumns()
    }

    fun setOnTimeChangedListener(listener: OnTimeChangedListener?) {
        onTimeChangedListener = listener
    }

    fun setLineCount(lineCount: DatePickerContentWheelView.LineCount) {
        wheelView.setLineCount(lineCount)
    }

    /**
     * The current time is clamped only if it is later than the new limit, and the listener fires
     * only in that case. From then on, every wheel change is checked against the limit.
     */
    fun setMaxTime(hourOfDay: Int, minute: Int) {
        hasMaxTime = true
        maxHour = hourOfDay
        maxMinute = minute
        if (isAfterMaxTime(this.hourOfDay, this.minute)) {
            this.hourOfDay = maxHour
            this.minute = maxMinute
            updateColumns()
            onTimeChangedListener?.onTimeChanged(this, this.hourOfDay, this.minute)
        }
    }

    /**
     * The input goes through the same mapper as the wheel, so the stored time is one the columns
     * can show. The listener is not called, and the max-time limit is applied only in setMaxTime
     * and on wheel changes.
     */
    fun setTime(hourOfDay: Int, minute: Int) {
        val normalized = if (this.is24HourFormat) {
            val columns = PickerTimeMapper.INSTANCE.toTwentyFourHourColumns(hourOfDay, minute)
            PickerTimeMapper.INSTANCE.toClampedTimeValue(columns.hourIndex, columns.minuteIndex)
        } else {
            val columns = PickerTimeMapper.INSTANCE.toTimeColumns(hourOfDay, minute)
            PickerTimeMapper.INSTANCE.toTimeValue12(columns.periodIndex, columns.hourIndex, columns.minuteIndex)
        }
        if (this.hourOfDay == normalized.hourOfDay && this.minute == normalized.minute) {
            return
        }
        this.hourOfDay = normalized.hourOfDay
        this.minute = normalized.minute
        updateColumns()
    }

    /**
     * Consumes every touch that reaches this view, so touches are not passed to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Stops a scrolling parent from taking over vertical drags meant for the wheel.
        parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    private fun updateColumns() {
        updating = true
        val columns = if (is24HourFormat) {
            val mapped = PickerTimeMapper.INSTANCE.toTwentyFourHourColumns(hourOfDay, minute)
            // The mapped indexes point into these lists, so hour index 7 selects "07".
            val hours = (0..23).map { it.formatTwoDigits() }
            val minutes = (0..59).map { it.formatTwoDigits() }
            val hourColumn = DatePickerContentWheelView.ColumnSpec(
                values = hours,
                selectedIndex = mapped.hourIndex,
                unit = "时"
            )
            val minuteColumn = DatePickerContentWheelView.ColumnSpec(
                values = minutes,
                selectedIndex = mapped.minuteIndex,
                unit = "分"
            )
            listOf(hourColumn, minuteColumn)
        } else {
            val mapped = PickerTimeMapper.INSTANCE.toTimeColumns(hourOfDay, minute)
            val periodValues = listOf("上午", "下午")
            val hours = (1..12).map { it.formatTwoDigits() }
            val minutes = (0..59).map { it.formatTwoDigits() }
            val periodColumn = DatePickerContentWheelView.ColumnSpec(
                values = periodValues,
                selectedIndex = mapped.periodIndex,
                wrapSelectorWheel = false
            )
            val hourColumn = DatePickerContentWheelView.ColumnSpec(
                values = hours,
                selectedIndex = mapped.hourIndex,
                unit = "时"
            )
            val minuteColumn = DatePickerContentWheelView.ColumnSpec(
                values = minutes,
                selectedIndex = mapped.minuteIndex,
                unit = "分"
            )
            listOf(periodColumn, hourColumn, minuteColumn)
        }
        wheelView.setColumns(columns)
        updating = false
    }

    private fun clampAndNotifyTime() {
        // getColumnValue is passed to the mapper as column indexes. In 12-hour mode, column 0 is
        // the period.
        val timeValue = if (is24HourFormat) {
            PickerTimeMapper.INSTANCE.toClampedTimeValue(
                wheelView.getColumnValue(getHourColumnIndex()),
                wheelView.getColumnValue(getMinuteColumnIndex())
            )
        } else {
            PickerTimeMapper.INSTANCE.toTimeValue12(
                wheelView.getColumnValue(0),
                wheelView.getColumnValue(getHourColumnIndex()),
                wheelView.getColumnValue(getMinuteColumnIndex())
            )
        }
        val newHour = timeValue.hourOfDay
        val newMinute = timeValue.minute
        // For example, with a limit of 18:30, picking 19:00 snaps the time to 18:30, rebuilds the
        // wheel so it shows the clamped value, and notifies the listener.
        if (hasMaxTime && isAfterMaxTime(newHour, newMinute)) {
            hourOfDay = maxHour
            minute = maxMinute
            updateColumns()
            onTimeChangedListener?.onTimeChanged(this, hourOfDay, minute)
            return
        }
        // The listener is not called if the wheel moved but the mapped time stayed the same.
        if (hourOfDay != newHour || minute != newMinute) {
            hourOfDay = newHour
            minute = newMinute
            onTimeChangedListener?.onTimeChanged(this, hourOfDay, minute)
        }
    }

    /**
     * Compares hours first, then minutes. With a limit of 18:30, 18:31 is after it, while 18:30
     * and 17:59 are not.
     */
    private fun isAfterMaxTime(hour: Int, minute: Int): Boolean {
        if (!hasMaxTime) {
            return false
        }
        if (hour != maxHour) {
            return hour > maxHour
        }
        return minute > maxMinute
    }

    private fun getHourColumnIndex(): Int = if (is24HourFormat) 0 else 1

    private fun getMinuteColumnIndex(): Int = if (is24HourFormat) 1 else 2

    /**
     * Zero-pads to two digits using the default locale, so 5 becomes "05".
     */
    private fun Int.formatTwoDigits(): String = String.format(Locale.getDefault(), "%02d", this)
}
