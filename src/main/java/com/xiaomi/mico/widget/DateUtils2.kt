/*
 * Normalizes year, month and day values into years 1 to 9999 and days valid for their month,
 * shifts dates by whole months inside a year range, and narrows a year span to at most 201 years
 * around a focus year. Every date produced passes through createDateValue, which takes its day
 * bound from daysInMonth.
 */
package com.xiaomi.mico.widget

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Pure date calculations.
 */
internal object DateUtils2 {

    internal data class DateValue(val year: Int, val month: Int, val day: Int)

    internal data class YearRange(val startYear: Int, val endYear: Int)

    internal fun daysInMonth(year: Int, month: Int): Int {
        val calendarYear = year.coerceIn(1, 9_999)
        val calendarMonth = month.coerceIn(1, 12)
        return GregorianCalendar().apply {
            // Clearing drops the current time's fields so only the set year and month count. With
            // day 1 set, getActualMaximum gives that month's length, for example 29 for February
            // 2024.
            clear()
            set(Calendar.YEAR, calendarYear)
            set(Calendar.MONTH, calendarMonth - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /** Continuous month index (year * 12 + zero-based month) used for month arithmetic. */
    private fun monthIndex(year: Int, month: Int): Long {
        return year * 12L + month - 1L
    }

    internal fun addMonths(date: DateValue, months: Int, startYear: Int, endYear: Int): DateValue {
        // Start and end may be given in either order.
        val rangeStart = minOf(startYear, endYear)
        val rangeEnd = maxOf(startYear, endYear)
        val current = createDateValue(date.year.coerceIn(rangeStart, rangeEnd), date.month, date.day)
        val currentMonthIndex = monthIndex(current.year, current.month)
        val minIndex = monthIndex(rangeStart, 1)
        val maxIndex = monthIndex(rangeEnd, 12)
        // The shift is clamped to January of the range start through December of its end. Example:
        // 2024-01-31 plus one month gives index 24289, which is February 2024, and day 31 is
        // clamped to 29.
        val targetMonthIndex = (currentMonthIndex + months).coerceIn(minIndex, maxIndex)
        return createDateValue(
            year = Math.floorDiv(targetMonthIndex, 12L).toInt(),
            month = (Math.floorMod(targetMonthIndex, 12L) + 1L).toInt(),
            day = current.day
        )
    }

    internal fun createDateValue(year: Int, month: Int, day: Int): DateValue {
        val safeYear = year.coerceIn(1, 9_999)
        val safeMonth = month.coerceIn(1, 12)
        val maxDay = daysInMonth(safeYear, safeMonth)
        return DateValue(safeYear, safeMonth, day.coerceIn(1, maxDay))
    }

    internal fun yearRange(startYear: Int, endYear: Int, focusYear: Int): YearRange {
        val safeStart = startYear.coerceIn(1, 9_999)
        val safeEnd = endYear.coerceIn(1, 9_999)
        val minYear = minOf(safeStart, safeEnd)
        val maxYear = maxOf(safeStart, safeEnd)
        val totalYears = maxYear - minYear + 1
        val maxVisibleYears = 201
        if (totalYears <= maxVisibleYears) {
            return YearRange(minYear, maxYear)
        }

        // Example: years 1 to 9999 with focus 50 give -50, which is raised to 1 and yields years 1
        // to 201.
        val centeredStart = focusYear.coerceIn(minYear, maxYear) - maxVisibleYears / 2
        val start = centeredStart.toLong().coerceIn(
            minYear.toLong(),
            maxYear.toLong() - maxVisibleYears + 1L
        )
        return YearRange(start.toInt(), (start + maxVisibleYears - 1L).toInt())
    }
}
