/*
 * Fetches the device's music-visual style into musicVisualState, and sets visualizerSwitchState to
 * whether the fetch succeeded.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult

internal suspend fun ScreenSettingViewModel.loadMusicVisual() {
    when (val r = repository.getMusicVisual(deviceId)) {
        is ApiResult.Success -> {
            val style = r.data.style
            visualizerSwitchState.value = true
            AppLogger.instance.info("ScreenSetting get musicVisual style=$style")
            // A null or blank style, for example "  ", still counts as success but keeps the
            // previous musicVisualState value.
            if (!style.isNullOrBlank()) musicVisualState.value = style
        }

        is ApiResult.Error -> {
            visualizerSwitchState.value = false
            showLoadFailedToastOnce()
            AppLogger.instance.error("ScreenSetting get musicVisual failed: code=${r.code} msg=${r.message}")
        }
    }
}
