/*
 * Pairs a player controller session with its playback metadata observer so both are kept together.
 */
package com.xiaomi.mico.music.player.controller

internal data class SessionHandle(
    val session: PlayerControllerSession,
    val metadataObserver: PlaybackMetadataObserver,
)
