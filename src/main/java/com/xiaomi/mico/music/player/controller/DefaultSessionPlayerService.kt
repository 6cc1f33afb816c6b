/*
 * Fallback ISessionPlayerService whose methods do no work. Suspending calls return at once with an
 * empty playlist, a favorite state of two false flags, or false from toggling and
 * daily-recommendation playback, and prefetching does nothing. Playlist item clicks are ignored.
 */
package com.xiaomi.mico.music.player.controller

import android.content.Context
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.FavoriteState
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistClickCallback
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistItem
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistRequest
import com.xiaomi.mico.music.player.controller.ISessionPlayerService.PlaylistResult

/**
 * Default no-op implementation of [ISessionPlayerService].
 *
 * Returns empty/default results for all methods.
 */
object DefaultSessionPlayerService : ISessionPlayerService {

    override suspend fun resolvePlaylist(request: PlaylistRequest): PlaylistResult {
        return PlaylistResult.EMPTY
    }

    override suspend fun getFavoriteState(
        deviceId: String,
        audioId: Long
    ): FavoriteState {
        return FavoriteState(false, false)
    }

    override suspend fun toggleFavorite(
        deviceId: String,
        audioId: Long,
        favorite: Boolean
    ): Boolean {
        return false
    }

    override suspend fun prefetchDailyRecommendation() {
        // No-op
    }

    override suspend fun playDailyRecommendationMusic(did: String): Boolean {
        return false
    }

    /**
     * The callback is never invoked, so a caller waiting on it gets no result.
     */
    override fun handlePlaylistItemClick(context: Context, session: PlayerControllerSession, item: PlaylistItem, position: Int, callback: PlaylistClickCallback?) {
    }
}
