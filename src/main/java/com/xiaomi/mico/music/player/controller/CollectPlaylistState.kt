package com.xiaomi.mico.music.player.controller

/**
 * Collects [session]'s state and forwards each message that carries a raw player status to the
 * pool's playlist observer.
 */
suspend fun collectPlaylistState(session: PlayerControllerSession) {
    // Returns only when the state flow completes or the caller is cancelled.
    session.state.collect(PlaylistStateCollector)
}
