package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.sync.withLock

// Called when the device list fails to load. Marks the list as resolved so the
// "loading…" state ends, then refreshes the connection state outside the lock.
suspend fun markDeviceListLoadFailed() {
    PlayerSessionPool.switchMutex.withLock {
        PlayerSessionPool.deviceListResolved = true
        PlayerSessionPool.refreshSelectedMicoState()
    }
    // Called outside the lock, after the flag is set, so it sees the resolved state.
    PlayerSessionPool.refreshConnectionState()
}
