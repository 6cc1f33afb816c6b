/*
 * Tracks which audio id a device is playing and exposes it as a StateFlow. start acquires a pooled
 * session for deviceId and collects its state in the caller's scope, turning each update into a
 * play id. release cancels that collection and hands the session back to the pool. The flow starts
 * as null, and it keeps its last value after release.
 */
package com.xiaomi.mico.k03.common

import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.diagnostics.LogChannels

/**
 * 监听设备播放状态，维护当前播放 ID。
 */
class K03PlaybackMonitor(
    private val deviceId: String
) {
    private val _currentPlayId = MutableStateFlow<String?>(null)
    val currentPlayId: StateFlow<String?> = _currentPlayId.asStateFlow()
    private var collectJob: Job? = null
    private var handle: SessionHandle? = null

    fun start(scope: CoroutineScope) {
        val h = PlayerSessionPool.acquire(deviceId)
        handle = h
        LogChannels.deviceLogger.i("$TAG: start deviceId=$deviceId")
        collectJob = scope.launch {
            h.session.state.collect { ps ->
                if (ps.rawPlayerStatus == null) return@collect
                // Updates whose raw status is null are skipped before this point. IDLE with
                // audioId 0 yields null, audioId 42 in any status yields "42", and a non-idle
                // status with audioId 0 keeps the previous id.
                val newPlayId = when {
                    ps.playStatus == PlayStatus.IDLE && ps.audioId <= 0 -> null
                    ps.audioId > 0 -> ps.audioId.toString()
                    else -> _currentPlayId.value
                }
                // Only a different value is written, so the log records real changes only.
                if (newPlayId != _currentPlayId.value) {
                    LogChannels.deviceLogger.i("$TAG: playId changed: ${_currentPlayId.value} -> $newPlayId")
                    _currentPlayId.value = newPlayId
                }
            }
        }
    }

    fun release() {
        LogChannels.deviceLogger.i("$TAG: release deviceId=$deviceId")
        collectJob?.cancel()
        collectJob = null
        // The pool is released only if start stored a handle, so calling release without start
        // leaves the pool untouched.
        handle?.let { PlayerSessionPool.release(deviceId) }
        handle = null
    }

    companion object {
        private const val TAG = "K03PlaybackMonitor"
    }
}
