/*
 * Builds the localized repeat label for an alarm. circle chooses one of three outputs: a fixed
 * phrase, a date for a one-time alarm, or, for custom days, either a preset label or the names of
 * the chosen days. Dates are compared with today and tomorrow using the device's default calendar
 * and time zone.
 */
package com.xiaomi.mico.detailpages.model

import android.content.Context
import res.R
import java.util.Calendar

/**
 * timestamp is read as seconds, so it is multiplied by 1000. Year and day-of-year are checked
 * together, so tomorrow still matches when it falls in the next year. Calendar.MONTH is
 * zero-based, so the month needs +1. The year is shown only when it differs from the current year.
 */
private fun AlarmItem.formatOnceDate(context: Context): String {
    val alarmCal = Calendar.getInstance().apply { timeInMillis = timestamp * 1000 }
    val today = Calendar.getInstance()
    val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
    return when {
        alarmCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                alarmCal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ->
            context.getString(R.string.alarm_repeat_today)
        alarmCal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) &&
                alarmCal.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR) ->
            context.getString(R.string.alarm_repeat_tomorrow)
        alarmCal.get(Calendar.YEAR) != today.get(Calendar.YEAR) ->
            context.getString(R.string.alarm_repeat_date_with_year_format,
                alarmCal.get(Calendar.YEAR), alarmCal.get(Calendar.MONTH) + 1, alarmCal.get(Calendar.DAY_OF_MONTH))
        else ->
            context.getString(R.string.alarm_repeat_date_format,
                alarmCal.get(Calendar.MONTH) + 1, alarmCal.get(Calendar.DAY_OF_MONTH))
    }
}

fun AlarmItem.formatRepeatStr(context: Context): String {
    // circle: 0 once, 1 daily, 2 legal workday, 3 weekdays, 4 legal holiday, 5 weekend, 6 custom days
    return when (circle) {
        0 -> formatOnceDate(context)
        1 -> context.getString(R.string.alarm_repeat_daily)
        2 -> context.getString(R.string.alarm_repeat_legal_workday)
        3 -> context.getString(R.string.alarm_repeat_weekdays_short)
        4 -> context.getString(R.string.alarm_repeat_legal_holiday)
        5 -> context.getString(R.string.alarm_repeat_weekend)
        // Custom days that match a preset reuse that preset's label, so "sun sat" shows as the
        // weekend label and not as two day names.
        6 -> {
            when (AlarmRepeatDayCodec.repeatPreset(extra)) {
                AlarmRepeatDayCodec.RepeatPreset.EVERYDAY -> context.getString(R.string.alarm_repeat_daily)
                AlarmRepeatDayCodec.RepeatPreset.WEEKDAYS -> context.getString(R.string.alarm_repeat_weekdays_short)
                AlarmRepeatDayCodec.RepeatPreset.WEEKEND -> context.getString(R.string.alarm_repeat_weekend)
                null -> {
                    val dayNames = mapOf(
                        "sun" to R.string.alarm_repeat_sun,
                        "mon" to R.string.alarm_repeat_mon,
                        "tue" to R.string.alarm_repeat_tue,
                        "wed" to R.string.alarm_repeat_wed,
                        "thu" to R.string.alarm_repeat_thu,
                        "fri" to R.string.alarm_repeat_fri,
                        "sat" to R.string.alarm_repeat_sat
                    )
                    // Day names follow Monday-first order, so "sun wed" shows Wednesday, then
                    // Sunday. An empty or unrecognized extra gives an empty string.
                    AlarmRepeatDayCodec.orderedTokens(extra)
                        .mapNotNull(dayNames::get)
                        .map(context::getString)
                        .joinToString(" ")
                }
            }
        }
        else -> ""
    }
}
