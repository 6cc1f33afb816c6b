package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.sync.withLock
import logging.Logger3

// Applies a newly bound device ID. No-op if a device is already selected, so an
// existing selection is not overwritten.
suspend fun applyBoundDevice(deviceId: String) {
    PlayerSessionPool.switchMutex.withLock {
        // The check and the apply share one lock, so a concurrent switchDevice cannot slip in
        // between.
        if (PlayerSessionPool._selectedDeviceId.value == null) {
            Logger3.tag("SessionPool").debug("onDeviceBound: no current device, switching to=$deviceId")
            PlayerSessionPool.applyDevice(deviceId)
        } else {
            Logger3.tag("SessionPool")
                .debug(
                    "onDeviceBound: already have selected device=" +
                        PlayerSessionPool._selectedDeviceId.value + ", ignoring=" + deviceId
                )
        }
    }
}
