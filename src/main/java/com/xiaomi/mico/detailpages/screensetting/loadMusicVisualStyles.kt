/*
 * Fills cloudThemeState with the device's music-visual styles. One of the two branches below
 * always assigns it.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.result.ApiResult

/**
 * Loads the music visual styles; on failure falls back to the preset style names.
 */
internal suspend fun ScreenSettingViewModel.loadMusicVisualStyles() {
    when (val r = repository.getMusicVisualStyles(deviceId)) {
        is ApiResult.Success -> {
            cloudThemeState.value = r.data.styles
            AppLogger.instance.info("ScreenSetting get musicVisualStyles loaded styles=${r.data.styles?.size}")
        }

        is ApiResult.Error -> {
            // Each preset key becomes an item with a null second argument, in the key order of
            // MusicVisualPresets.presets. Unlike the other loaders, this failure path does not
            // call showLoadFailedOnceOf.
            cloudThemeState.value = MusicVisualPresets.presets.keys
                .map { ScreenMusicVisualStyleItem(it, null) }
            AppLogger.instance.error("ScreenSetting get musicVisualStyles failed, fallback to presets: code=${r.code} msg=${r.message}")
        }
    }
}
