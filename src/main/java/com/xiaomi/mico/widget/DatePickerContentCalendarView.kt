package com.xiaomi.mico.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.FrameLayout
import java.util.Calendar

/**
 * The date tab of the date and time picker: a month calendar to pick a day, no later than the
 * max date it is given. Months count from 1 (January) here.
 */
class DatePickerContentCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val calendarView = CalendarView(context)
    private var onDateChanged: ((DatePickerContentCalendarView, Int, Int, Int) -> Unit)? = null

    init {
        addView(calendarView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        calendarView.setOnDateChangeListener { _, year, month, day -> onDateChanged?.invoke(this, year, month + 1, day) }
    }

    fun setMaxDate(year: Int, month: Int, day: Int) {
        calendarView.maxDate = dayMillis(year, month, day)
    }

    /** Shows and selects the day without telling the listener. */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        calendarView.date = dayMillis(year, month, day)
    }

    fun setOnDateChangedListener(listener: (view: DatePickerContentCalendarView, year: Int, month: Int, day: Int) -> Unit) {
        onDateChanged = listener
    }

    private fun dayMillis(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis
}
