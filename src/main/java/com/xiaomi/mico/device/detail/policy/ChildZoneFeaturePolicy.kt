/*
 * Builds the child-zone subtitle from the flags DeviceFeatureVisibility reports for a device. Each
 * enabled flag adds one localized name in a fixed order, and subtitle() joins them with SEPARATOR.
 */
package com.xiaomi.mico.device.detail.policy

import resources.StringRes
import android.content.Context
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.DeviceFeatureVisibility

// 儿童区 Feature Policy — parent-control cluster (儿童模式 +
// 宝宝作息 + 儿童过滤). Returns either a subtitle or a list of
// available menu items for the given Admin.Mico.
object ChildZoneFeaturePolicy {

    /**
     * 使用UXP提供的分隔符。
     */
    const val SEPARATOR = "、"

    /** 子功能名列表，顺序按 UI 展示。 */
    fun subtitleParts(context: Context, mico: Admin.Mico?): List<String> {
        // Example: with child mode and content blacklist on but no baby schedule, this gives two
        // names joined by one SEPARATOR. With no flags on, subtitle() returns an empty string.
        val flags = DeviceFeatureVisibility.buildChildZoneFeatures(mico)
        return buildList {
            if (flags.childMode) add(context.getString(StringRes.setting_child_mode))
            if (flags.babySchedule) add(context.getString(StringRes.baby_schedule))
            if (flags.contentBlacklist) add(context.getString(StringRes.setting_content_blacklist))
        }
    }

    /** 中文顿号拼接的副标题；空列表时返回空串。 */
    fun subtitle(context: Context, mico: Admin.Mico?): String =
        subtitleParts(context, mico).joinToString(SEPARATOR)
}
