package com.xiaomi.mico.music.player.controller

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector forwarding a [DevicePlayState] to a [PlaybackMetadataObserver], used by
 * [collectLinkedEntry]. Same skip rule as [MetadataForwardingCollector].
 */
internal class LinkedEntryMetadataCollector(
    private val observer: PlaybackMetadataObserver,
) : FlowCollector<DevicePlayState> {
    override suspend fun emit(value: DevicePlayState) {
        // Calls are sequential on the collecting coroutine, so the observer sees states in
        // emission order.
        if (value.rawPlayerStatus == null) return
        observer.onStateUpdated(value)
    }
}
