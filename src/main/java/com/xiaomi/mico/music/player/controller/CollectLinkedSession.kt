package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool._refreshedDeviceIds
import kotlin.jvm.internal.Ref

/**
 * Handles a single emission of the current session: skips null, binds the entry to [session],
 * emits a refresh for [deviceId] (but not on the first emission) and collects the session's state
 * to forward metadata. Runs inside `collectLatest`, so the next emission cancels this block.
 */
internal suspend fun collectLinkedSession(
    entry: PlayerSessionPool.Entry,
    isFirstEmission: Ref.BooleanRef,
    deviceId: String,
    observer: PlaybackMetadataObserver,
    session: PlayerControllerSession?
) {
    // A null session returns before the flag is cleared, so a leading null doesn't count as the
    // first emission.
    session ?: return

    entry.session = session
    entry.queryDeviceId = session.deviceId

    // Only later non-null sessions announce a refresh for deviceId.
    if (!isFirstEmission.element) {
        _refreshedDeviceIds.emit(setOf(deviceId))
    }
    isFirstEmission.element = false

    session.state.collect(LinkedEntryMetadataCollector(observer))
}
