/*
 * Reconciles the device selection with a new device list while holding switchMutex, so it never
 * interleaves with handleHomeChanged. It diffs the previously known playable ids against the
 * current ones, stores the new set, and picks a new device only when the current one is no longer
 * usable. It then refreshes the selected device's state, and refreshes the connection state after
 * the lock is released.
 */
package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool._selectedDeviceId
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.currentPlayableDeviceIds
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.deviceListResolved
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.getMicoFromAllList
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.isDeviceValid
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.knownPlayableDeviceIds
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.refreshConnectionState
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.refreshSelectedMicoState
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.selectDeviceForHome
import com.xiaomi.mico.music.player.controller.PlayerSessionPool.switchMutex
import kotlinx.coroutines.sync.withLock
import logging.Logger3

/**
 * Device list changed: re-pick only if the selection is missing, removed, gone from the device
 * list or invalid.
 */
suspend fun handleDeviceListUpdated() {
    // Serialize against [handleHomeChanged] — see [PlayerSessionPool.switchMutex].
    switchMutex.withLock {
        // handleHomeChanged resets this flag to false.
        deviceListResolved = true
        val latestIds = currentPlayableDeviceIds()
        // Example: known {A, B} and latest {B, C} give removedIds {A}.
        val removedIds = knownPlayableDeviceIds - latestIds
        knownPlayableDeviceIds = latestIds

        Logger3.tag("SessionPool").debug("handleDeviceListUpdated: latestIds=$latestIds, removedIds=$removedIds, currentSelected=${_selectedDeviceId.value}")

        val selectedId = _selectedDeviceId.value
        val selectedDeviceGone = selectedId != null && getMicoFromAllList(selectedId) == null
        // A null selection always forces a new pick; otherwise isDeviceValid receives a non-null
        // id.
        val needsReselect = selectedId == null || selectedId in removedIds || selectedDeviceGone || !isDeviceValid(selectedId)
        if (needsReselect) {
            Logger3.tag("SessionPool").debug("handleDeviceListUpdated: current invalid (gone=$selectedDeviceGone), selectDeviceForHome")
            selectDeviceForHome()
        }
        // Runs whether or not a new device was picked.
        refreshSelectedMicoState()
    }
    // Runs outside the mutex.
    refreshConnectionState()
}
