/*
 * Fetches the device's auto-brightness mode into enabledState as a boolean, and sets
 * clockSwitchState to whether the fetch succeeded.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult

internal suspend fun ScreenSettingViewModel.loadAutoBrightness() {
    when (val r = repository.getAutoBrightness(deviceId)) {
        is ApiResult.Success -> {
            // Only the exact, case-sensitive modeName "auto" counts as enabled, so "Auto" or
            // "manual" both give false.
            val enabled = r.data.modeName == "auto"
            enabledState.value = enabled
            clockSwitchState.value = true
            AppLogger.instance.info("ScreenSetting get autoBrightness modeName=${r.data.modeName} -> $enabled")
        }

        is ApiResult.Error -> {
            // On error, autoBrightnessState keeps its previous value.
            clockSwitchState.value = false
            showLoadFailedToastOnce()
            AppLogger.instance.error("ScreenSetting get autoBrightness failed: code=${r.code} msg=${r.message}")
        }
    }
}
