package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool.currentPlayableDeviceIds
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.deviceListResolved
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.knownPlayableDeviceIds
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.refreshConnectionState
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.selectDeviceForHome
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.switchMutex
import kotlinx.coroutines.sync.withLock
import logging.Logger3

/**
 * Current home changed: marks the device list unresolved, re-selects the device for the new home
 * and refreshes the known playable device ids.
 */
suspend fun handleHomeChanged() {
    switchMutex.withLock {
        Logger3.tag("SessionPool").debug("handleHomeChanged: re-selecting device for new home")
        // Cleared first, so the list counts as unresolved until handleDeviceListUpdated runs
        // again.
        deviceListResolved = false
        selectDeviceForHome()
        // Overwritten without diffing, so the next device-list update computes removals against
        // this snapshot.
        knownPlayableDeviceIds = currentPlayableDeviceIds()
    }
    refreshConnectionState()
}
