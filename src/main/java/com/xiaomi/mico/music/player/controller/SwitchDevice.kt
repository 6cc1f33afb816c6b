package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.sync.withLock

// Public entry point. Holds `switchMutex` so this can't interleave with other
// device changes such as `onDeviceBound` or `refreshQueryDeviceId`.
suspend fun switchDevice(deviceId: String) {
    PlayerSessionPool.switchMutex.withLock {
        // Both callers of applyDevice shown here hold switchMutex when they call it.
        PlayerSessionPool.applyDevice(deviceId)
    }
}
