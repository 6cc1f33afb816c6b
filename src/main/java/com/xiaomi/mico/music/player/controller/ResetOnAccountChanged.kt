/*
 * Pauses and drops the current session, stops the playlist observer, clears both device ids and
 * the mmkv store, and leaves the pool with no selection.
 */
package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.sync.withLock

// Public entry point. Takes `switchMutex` to drop state, then runs
// `refreshConnectionState()` outside the lock.
suspend fun resetOnAccountChanged() {
    PlayerSessionPool.switchMutex.withLock {
        PlayerSessionPool._currentSession.value?.pause()
        PlayerSessionPool.playlistObserverJob?.cancel()
        PlayerSessionPool.playlistObserver.reset()
        PlayerSessionPool._currentSession.value = null
        PlayerSessionPool._selectedDeviceId.value = null
        PlayerSessionPool._queryDeviceId.value = null
        // This returns the pool to waiting for a device list, the flag that
        // markDeviceListLoadFailed sets to true.
        PlayerSessionPool.deviceListResolved = false
        PlayerSessionPool.refreshSelectedMicoState()
        PlayerSessionPool.mmkv.clearAll()
    }
    PlayerSessionPool.refreshConnectionState()
}
