/*
 * Returns the raw repository idle-mode result for deviceId, changing no state and logging nothing.
 */
package com.xiaomi.mico.detailpages.screensetting

import com.xiaomi.mico.api.result.ApiResult

/**
 * Fetches the idle mode of the current device.
 */
internal suspend fun ScreenSettingViewModel.getIdleModeResult(): ApiResult<ScreenIdleMode> {
    return repository.getIdleMode(deviceId)
}
