/*
 * Relays a dynamic-list play result to an optional listener: the started song's play ID on
 * success, or the logged error on failure.
 */
package com.xiaomi.mico.flow.util

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.player.OnPlayingListener
import logging.Logger3

internal class DynamicPlayCallback(
    private val listener: OnPlayingListener?,
    private val song: Music.Song,
    private val supportsAiProtocol: Boolean
) : IncompleteApiListener {

    override fun onSuccess() {
        // The kind of ID reported follows the flag fixed when the callback was built, not the
        // device state when the callback runs.
        listener?.onPlaying(with(MusicHelper) { song.getPlayId(supportsAiProtocol) }, song.name.orEmpty())
    }

    override fun onFailure(e: ApiError?) {
        Logger3.tag(TAG).error("doPlayDynamicSongList error", e?.toThrowable())
        listener?.onPlayFailed(e)
    }
}
