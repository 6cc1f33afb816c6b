/*
 * Fetches the screen-saver theme list using fixed arguments instead of deviceId, sets enabledState
 * to whether it succeeded, and returns the list with a loaded flag.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem

internal suspend fun ScreenSettingViewModel.loadThemeList(): Pair<List<ScreenSaverThemeItem>?, Boolean> {
    var themeList: List<ScreenSaverThemeItem>? = null
    // The flag tells a failed request, which returns (null, false), apart from a successful one,
    // which returns the list with true.
    var themeLoaded = false
    when (val r = repository.getThemeList("QH2P", 14)) {
        is ApiResult.Success -> {
            themeList = r.data
            themeLoaded = true
            enabledState.value = true
            AppLogger.instance.info("ScreenSetting get themeList themes=${r.data.size}")
        }

        is ApiResult.Error -> {
            // Unlike the other loaders, a failed theme fetch does not call showLoadFailedToastOnce.
            enabledState.value = false
            AppLogger.instance.error("ScreenSetting get themeList failed: code=${r.code} msg=${r.message}")
        }
    }
    return Pair(themeList, themeLoaded)
}
