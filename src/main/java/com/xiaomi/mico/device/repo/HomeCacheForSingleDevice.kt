/*
 * Passes the chosen home to VelvavioCacheManager as its current home, with HOME_ACTIVITY as the
 * reason.
 */
package com.xiaomi.mico.device.repo

import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent

// 将目标家庭交给 VelvavioCacheManager
internal fun cacheHomeForSingleDevice(target: Miot.Home) {
    VelvavioCacheManager.setCurrentHome(target, MijiaEvent.Reason.HOME_ACTIVITY)
}
