/*
 * Works on PlayerSessionPool's shared state under switchMutex, so the selected id, query id and
 * current session always change together.
 */
package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.sync.withLock
import logging.Logger3

// Re-resolves the query device id and rebinds the active session when it
// changed, then refreshes the pool entries.
suspend fun refreshQueryDeviceId() {
    PlayerSessionPool.switchMutex.withLock {
        val selectedDeviceId = PlayerSessionPool._selectedDeviceId.value
        if (selectedDeviceId != null) {
            val queryDeviceId = PlayerSessionPool.resolveQueryDeviceId(selectedDeviceId)
            if (queryDeviceId != PlayerSessionPool._queryDeviceId.value) {
                // The old session is paused before the new one is built and resumed, and the new
                // one becomes current only after resume, so one session runs at a time.
                PlayerSessionPool._currentSession.value?.pause()
                PlayerSessionPool._queryDeviceId.value = queryDeviceId
                val session = PlayerControllerSession(queryDeviceId, true)
                session.resume()
                PlayerSessionPool._currentSession.value = session
                PlayerSessionPool.bindPlaylistObserver(session)
                Logger3.tag("SessionPool").debug("refreshQueryDeviceId: $queryDeviceId")
            }
        }
        // Runs even when no device is selected or the query id is unchanged.
        PlayerSessionPool.refreshPoolEntriesLocked()
    }
}
