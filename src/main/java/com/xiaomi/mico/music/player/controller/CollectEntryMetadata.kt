package com.xiaomi.mico.music.player.controller

/**
 * Collects [session]'s state and pushes each update to the metadata [observer].
 */
suspend fun collectEntryMetadata(session: PlayerControllerSession, observer: PlaybackMetadataObserver) {
    // A new collector is bound to this observer; the call suspends until cancellation or
    // completion.
    session.state.collect(MetadataForwardingCollector(observer))
}
