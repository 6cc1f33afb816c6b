/*
 * Builds help-page URLs, picking a preview or production template by calling
 * ApiConstants.isPrevEnv() on each request, so an environment switch applies to the next call. The
 * manual template has one %s slot for the name parameter, filled with the hardware string. The
 * init-help URL has no slot and is returned unchanged.
 */
package com.xiaomi.mico.mine.usagehelp

import com.xiaomi.mico.api.ApiConstants

// 玩法详情URL拼接
object UsageHelpUrls {

    private const val manualFormatPrev =
        "https://cdn.cnbj1.fds.api.mi-img.com/mico-help/preview/html/new-user-manual/view/index.html?name=%s&source=app&language=ch&region=ch"
    private const val manualFormatProd =
        "https://cdn.cnbj1.fds.api.mi-img.com/mico-help/prod/html/new-user-manual/view/index.html?name=%s&source=app&language=ch&region=ch"

    fun getManualUrl(hardware: String): String {
        val format = if (ApiConstants.isPrevEnv()) manualFormatPrev else manualFormatProd
        // Kotlin lowercase() uses the root locale, so hardware "AB12" gives name=ab12 whatever the
        // device language is.
        return String.format(format, hardware.lowercase())
    }

    // AI音箱初始化玩法说明
    private const val initHelpUrlFormatPrev =
        "https://cdn.cnbj1.fds.api.mi-img.com/mico-help/preview/html/ch/init_help.html"
    private const val initHelpUrlFormatProd =
        "https://cdn.cnbj1.fds.api.mi-img.com/mico-help/prod/html/ch/init_help.html"

    fun getInitHelpUrl(): String {
        return if (ApiConstants.isPrevEnv()) initHelpUrlFormatPrev else initHelpUrlFormatProd
    }
}
