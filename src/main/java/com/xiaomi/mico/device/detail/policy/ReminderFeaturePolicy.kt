/*
 * Lists the localized names of the reminder features a device supports, read in display order from
 * the DeviceFeatureVisibility.reminder flags, and joins them into a subtitle.
 */
package com.xiaomi.mico.device.detail.policy

import resources.StringRes
import android.content.Context
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.DeviceFeatureVisibility

// 闹钟与报时 Feature Policy. Returns the list of available
// sub-entries (闹钟 / 整点报时 / 地震预警).
object ReminderFeaturePolicy {

    /** 使用UXP提供的分隔符。 */
    const val SEPARATOR = "、"

    /** 子功能名列表，顺序按 UI 展示。 */
    fun subtitleParts(context: Context, mico: Admin.Mico?): List<String> {
        val flags = DeviceFeatureVisibility.buildReminderFeatures(mico)
        return buildList {
            if (flags.alarm) add(context.getString(StringRes.tool_clock))
            if (flags.hourlyChime) add(context.getString(StringRes.tell_the_time_on_the_hour))
            // The local copy lets the null check smart-cast. A null earthquakeType leaves the
            // entry out, WARNING picks the warning label, and any other type picks the plain alarm
            // label.
            val earthquakeType = flags.earthquake
            if (earthquakeType != null) {
                add(
                    context.getString(
                        if (earthquakeType == DeviceFeatureVisibility.EarthquakeType.WARNING)
                            StringRes.setting_earthquake_alarm_warning
                        else
                            StringRes.setting_earthquake_alarm
                    )
                )
            }
        }
    }

    /**
     * Joins the parts with SEPARATOR, so two features give "A、B" and none give an empty string.
     */
    fun subtitle(context: Context, mico: Admin.Mico?): String =
        subtitleParts(context, mico).joinToString(SEPARATOR)
}
