package com.xiaomi.mico.music.player.controller

import com.xiaomi.mico.music.player.controller.PlayerSessionPool.playlistObserver
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector forwarding a [DevicePlayState] to the pool's playlist observer, used by
 * [collectPlaylistState]. Skips messages where [DevicePlayState.rawPlayerStatus] is null.
 */
internal object PlaylistStateCollector : FlowCollector<DevicePlayState> {
    override suspend fun emit(value: DevicePlayState) {
        if (value.rawPlayerStatus == null) return
        // Runs on the collecting coroutine, so a slow observer delays the session's next state.
        playlistObserver.onStateUpdated(value)
    }
}
