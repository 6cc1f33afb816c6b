package com.xiaomi.mico.setting.local

import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels

/**
 * Holds one [SessionHandle] from [PlayerSessionPool] for the bridge's lifetime,
 * observes session.state, and forwards the raw player status to the callback.
 *
 * Call [close] to stop observing and release the session.
 */
class LocalMusicPlayingBridge(
    private val deviceId: String,
    private val onStatus: (PlayerStatus?) -> Unit,
) {
    /**
     * The session is acquired on construction, so every bridge needs a matching close() to release
     * it from the pool.
     */
    private var sessionHandle: SessionHandle = PlayerSessionPool.acquire(deviceId)

    init {
        // Log when the session resolved to a different device (e.g. a group server),
        // since onStatus then receives that device's status.
        val sessionDeviceId = sessionHandle.session.deviceId
        if (!deviceId.equals(sessionDeviceId, ignoreCase = true)) {
            LogChannels.deviceLogger.log(
                "LocalMusicPlayingBridge: session resolved to group server, pageDeviceId=%s, sessionDeviceId=%s",
                deviceId, sessionDeviceId,
            )
        }
    }

    /**
     * Initializers run in declaration order, so the collecting init block must stay below this
     * line. If it moves above, it would launch on a scope that is not yet assigned.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        // Status is delivered on the main thread. Collection only stops when close() cancels the
        // scope.
        scope.launch {
            sessionHandle.session.state.collect { state ->
                onStatus(state.rawPlayerStatus)
            }
        }
    }

    fun close() {
        // Cancel first, so onStatus is no longer called once the session goes back to the pool.
        scope.cancel()
        PlayerSessionPool.release(deviceId)
    }
}
