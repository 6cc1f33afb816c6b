/*
 * Relays a static-list play result to an optional listener: either the started song's play ID,
 * typed by the playing device's protocol support at callback time, or the logged error.
 */
package com.xiaomi.mico.flow.util

import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.player.OnPlayingListener
import logging.Logger3

internal class StaticPlayCallback(
    private val listener: OnPlayingListener?,
    private val song: Music.Song
) : IncompleteApiListener {

    override fun onSuccess() {
        listener?.onPlaying(with(MusicHelper) { song.getPlayIdForMico() }, song.name.orEmpty())
    }

    override fun onFailure(e: ApiError?) {
        Logger3.tag(TAG).error("doPlayStaticSongList error", e?.toThrowable())
        listener?.onPlayFailed(e)
    }
}
