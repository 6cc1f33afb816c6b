/*
 * Accepts and ignores track listeners, so none is ever called back.
 */
package com.xiaomi.mico.api.player

object DefaultPlayerStatusTrackIService : IPlayerStatusTrackService {
    override fun register(listener: OnTrackListener) = Unit
    override fun unregister(listener: OnTrackListener) = Unit
}
