package com.xiaomi.mico.flow.ui.support

import kotlinx.coroutines.flow.Flow
import playlist.display.PlaylistDisplayContent
import playlist.display.PlaylistDisplayRequest

interface PlaylistDisplaySource2 {
    suspend fun fetchDisplayData(request: PlaylistDisplayRequest): PlaylistDisplayContent?

    /**
     * Builds the content directly from the request, unlike fetchDisplayData, which may suspend
     * for a fetch.
     */
    fun createFlowSource(request: PlaylistDisplayRequest): PlaylistDisplayContent?

    fun matchesFilter(cacheKey: String, posterUrl: String, gradient: List<Int>): Boolean

    val displayFlow: Flow<String>
}
