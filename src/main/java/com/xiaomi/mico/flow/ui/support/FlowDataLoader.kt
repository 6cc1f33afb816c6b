package com.xiaomi.mico.flow.ui.support

import playlist.display.PlaylistDisplayRequest
import playlist.display.PlaylistRemoteDisplayInfo

interface FlowDataLoader {

    /**
     * Null when the service has no usable answer for the request.
     */
    suspend fun loadDisplayInfo(request: PlaylistDisplayRequest): PlaylistRemoteDisplayInfo?
}
