/*
 * Holds the process-wide isDark flag for the detail page and names the colour resource IDs the
 * page paints with. Only init changes isDark, from the device's premium dark theme feature; the
 * colour getters return fixed ColorResources IDs that callers resolve with ContextCompat.getColor.
 */
package com.xiaomi.mico.device.detail

import app.diagnostics.LogChannels
import app.resources.ColorResources
import com.xiaomi.mico.api.model.Admin

/**
 * 品牌色，随深浅色切换
 */
object DetailTheme {
    /**
     * 是否是深色模式
     */
    var isDark: Boolean = false
        /**
         * Stays false until init runs and keeps the last device's value afterwards.
         */
        private set

    /**
     * 初始化品牌色，根据设备是否支持深色主题设置isDark
     */
    fun init(mico: Admin.Mico) {
        // Read only for the log line.
        val hardware = mico.hardwareType?.name
        // Comes from the device feature alone, not from the system night setting.
        isDark = mico.hasPremiumDarkThemeFeature()
        LogChannels.general.log("DYT DetailTheme, init hardware:$hardware, isDark:$isDark")
    }

    /**
     * 业务背景
     */
    val bgCanvasColor: Int
        get() = ColorResources.color_bg_canvas_low

    /**
     * 卡片背景
     */
    val cardBgColor: Int
        get() = ColorResources.color_bg_card

    /**
     * 卡片低层背景
     */
    val cardBgLowColor: Int
        get() = ColorResources.color_bg_card_low

    /**
     * 分割线颜色
     */
    val dividerColor: Int
        get() = ColorResources.color_divider

    /**
     * 文字颜色
     */
    val textPrimaryColor: Int
        get() = ColorResources.color_text_primary

    /**
     * 文字三级颜色
     */
    val textTertiaryColor: Int
        get() = ColorResources.color_text_tertiary

    /**
     * 弱化文字颜色
     */
    val textMutedColor: Int
        get() = ColorResources.color_text_muted

    /**
     * 箭头颜色
     */
    val arrowColor: Int
        get() = textMutedColor
}
