/*
 * Declares paired register and unregister calls for OnTrackListener instances.
 */
package com.xiaomi.mico.api.player

interface IPlayerStatusTrackService {
    companion object {
        const val KEY = "com.xiaomi.mico.api.player.IPlayerStatusTrackService"
    }

    fun register(listener: OnTrackListener)
    fun unregister(listener: OnTrackListener)
}
