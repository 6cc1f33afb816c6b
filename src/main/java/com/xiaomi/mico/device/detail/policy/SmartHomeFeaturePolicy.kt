/*
 * Builds the smart-home subtitle from the DeviceFeatureVisibility.smartHome flags. Each enabled
 * flag adds a localized name in the order IR control, BLE, mesh, voice control, background sound,
 * and subtitle() joins the names.
 */
package com.xiaomi.mico.device.detail.policy

import resources.StringRes
import android.content.Context
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.DeviceFeatureVisibility

// 智能家居 Feature Policy. Returns the list of available sub-entries.
object SmartHomeFeaturePolicy {
    /** 使用UXP提供的分隔符。 */
    const val SEPARATOR = "、"

    /** 子功能名列表，顺序按 UI 展示。 */
    fun subtitleParts(context: Context, mico: Admin.Mico?): List<String> {
        val flags = DeviceFeatureVisibility.buildSmartHomeFeatures(mico)
        return buildList {
            if (flags.infrared) add(context.getString(StringRes.setting_main_ir_control))
            if (flags.bluetoothGateway) add(context.getString(StringRes.setting_ble))
            if (flags.bluetoothMesh) add(context.getString(StringRes.setting_mesh))
            if (flags.voiceControl) add(context.getString(StringRes.setting_main_voice_control))
            if (flags.environmentSound) add(context.getString(StringRes.setting_background_soud))
        }
    }

    /**
     * Joins with SEPARATOR. When every flag is off the result is an empty string, so callers get
     * no subtitle rather than a bare separator.
     */
    fun subtitle(context: Context, mico: Admin.Mico?): String =
        subtitleParts(context, mico).joinToString(SEPARATOR)
}
