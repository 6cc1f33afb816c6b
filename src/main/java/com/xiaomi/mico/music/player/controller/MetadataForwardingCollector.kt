package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector forwarding a [DevicePlayState] to a [PlaybackMetadataObserver], used by
 * [collectEntryMetadata]. Skips messages without a [DevicePlayState.rawPlayerStatus].
 */
internal class MetadataForwardingCollector(
    private val observer: PlaybackMetadataObserver,
) : FlowCollector<DevicePlayState> {
    override suspend fun emit(value: DevicePlayState) {
        // The observer never receives a state whose raw player status is null.
        if (value.rawPlayerStatus == null) return
        observer.onStateUpdated(value)
    }
}
