/*
 * Loads every screen setting for the device concurrently, then publishes the combined result; two
 * helpers copy a session's brightness flows into view-model state. Idle mode and themes come back
 * through callbacks into locals, so they reach state only after all loaders finish.
 */
package com.xiaomi.mico.detailpages.screensetting

import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.upload.AppLogger

internal suspend fun ScreenSettingViewModel.loadScreenSettings(silent: Boolean) {
    if (!silent) showProgress()
    loadErrorShown = false
    AppLogger.logger.info("ScreenSetting loadScreenSettings start deviceId=$deviceId")
    var idleMode: ScreenIdleMode? = null
    var fetchedThemes: List<ScreenSaverThemeItem> = emptyList()
    var themesLoaded = false
    // coroutineScope returns only after all six children complete; a failure in any child cancels
    // the rest and is rethrown here, so the lines below are skipped.
    coroutineScope {
        launch { loadEnabledState() }
        launch { loadBrightnessState() }
        launch { loadIdleMode { idleMode = it } }
        launch { loadThemes { themes, loaded -> fetchedThemes = themes; themesLoaded = loaded } }
        launch { loadMusicVisualState() }
        launch { loadCloudThemeState() }
    }
    themes.value = fetchedThemes
    isLoaded.value = themesLoaded
    // A cached target that already matches the device's idle mode is no longer pending
    val pendingIntent = IdleModeTargetCache.getValidTarget()?.takeIf { !it.matches(idleMode) }
    // idleMode stays null if its loader never calls its callback.
    applyIdleModeOf(idleMode, fetchedThemes, pendingIntent)
    AppLogger.logger.info("ScreenSetting pendingIntent=${pendingIntent?.mode}/${pendingIntent?.resourceCode}")
    if (!silent) hideProgress()
    AppLogger.logger.info("ScreenSetting loadScreenSettings done")
}

internal suspend fun ScreenSettingViewModel.fetchCloudThemeIdleMode() =
    repository.getIdleMode(deviceId)

/**
 * collect suspends until the flow completes, so the calling coroutine is occupied the whole time.
 */
internal suspend fun ScreenSettingViewModel.collectBrightness(session: ScreenSettingSession) {
    session.brightnessFlow.collect { brightnessState.value = it }
}

internal suspend fun ScreenSettingViewModel.collectAutoBrightness(session: ScreenSettingSession) {
    session.autoBrightnessFlow.collect { autoBrightnessState.value = it }
}
