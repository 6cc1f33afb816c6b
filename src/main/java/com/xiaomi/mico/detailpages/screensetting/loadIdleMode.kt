/*
 * Fetches the idle mode and sets wallpaperSwitchState to whether the fetch succeeded, then hands
 * the mode back to the caller instead of storing it in view-model state.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult

/**
 * Returns the loaded idle mode, or null when the request failed.
 */
internal suspend fun ScreenSettingViewModel.loadIdleMode(): ScreenIdleMode? {
    // This stays null on the error branch, so a null return is the only failure signal callers
    // get.
    var idleMode: ScreenIdleMode? = null
    when (val r = repository.getIdleMode(deviceId)) {
        is ApiResult.Success -> {
            idleMode = r.data
            wallpaperSwitchState.value = true
            AppLogger.instance.info("ScreenSetting get idleMode mode=${r.data.mode}")
        }

        is ApiResult.Error -> {
            wallpaperSwitchState.value = false
            showLoadFailedToastOnce()
            AppLogger.instance.error("ScreenSetting get idleMode failed: code=${r.code} msg=${r.message}")
        }
    }
    return idleMode
}
