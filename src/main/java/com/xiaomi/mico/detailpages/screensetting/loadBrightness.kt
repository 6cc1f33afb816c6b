/*
 * Fetches the device's brightness level into brightnessState, and sets emojiSwitchState to whether
 * the fetch succeeded.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult

internal suspend fun ScreenSettingViewModel.loadBrightness() {
    when (val r = repository.getBrightness(deviceId)) {
        is ApiResult.Success -> {
            brightnessState.value = r.data.level
            emojiSwitchState.value = true
            AppLogger.instance.info("ScreenSetting get brightness level=${r.data.level}")
        }

        is ApiResult.Error -> {
            // On error, brightnessState is left unchanged, so it still holds the last loaded
            // level, if any.
            emojiSwitchState.value = false
            showLoadFailedToastOnce()
            AppLogger.instance.error("ScreenSetting get brightness failed: code=${r.code} msg=${r.message}")
        }
    }
}
