package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool._currentSession
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.takeWhile
import kotlin.jvm.internal.Ref

/**
 * Follows the pool's current session while [deviceId] stays the selected device, rebinding
 * [entry] to each new session and forwarding its state to [observer].
 */
internal suspend fun collectLinkedEntry(deviceId: String, entry: PlayerSessionPool.Entry, observer: PlaybackMetadataObserver) {
    // This mutable holder is shared across collectLatest blocks, so a cleared flag persists after
    // its block is cancelled.
    val isFirstEmission = Ref.BooleanRef()
    // Starts true, so the initial session binds without emitting a refresh.
    isFirstEmission.element = true

    // `collectLatest` cancels the collection of the previous session when a new one is emitted.
    _currentSession
        .takeWhile { session -> linkedSessionMatches(deviceId, session) }
        .collectLatest { session -> collectLinkedSession(entry, isFirstEmission, deviceId, observer, session) }
}
