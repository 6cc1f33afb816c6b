package com.xiaomi.mico.music.player

import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionHandle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The player page's state, shared by the page and its cover and lyrics tabs: the session of the
 * device the page was opened for (held from init until the page goes), and the request to show
 * the lyrics tab.
 */
class PlayerViewModel : BaseViewModel() {
    private var deviceId: String? = null
    private var handle: SessionHandle? = null
    private val showLyricsEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val paymentEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Holds the session of [deviceId]; a second call for another device releases the first. */
    fun init(deviceId: String) {
        if (deviceId == this.deviceId) return
        release()
        this.deviceId = deviceId
        handle = PlayerSessionPool.acquire(deviceId)
    }

    fun getSession(): PlayerControllerSession? = handle?.session

    fun getMetadataObserver(): PlaybackMetadataObserver? = handle?.metadataObserver

    /** Each event asks the page to switch to the lyrics tab. */
    fun getShowLyricsEvent(): SharedFlow<Unit> = showLyricsEvent.asSharedFlow()

    /** Each event asks the page to open the purchase of what is playing. */
    fun getPaymentEvent(): SharedFlow<Unit> = paymentEvent.asSharedFlow()

    /** The cover or the pay button was tapped on content that has to be bought first. */
    fun navigateToPayment() {
        paymentEvent.tryEmit(Unit)
    }

    private fun release() {
        deviceId?.let { PlayerSessionPool.release(it) }
        deviceId = null
        handle = null
    }

    override fun onCleared() {
        release()
        super.onCleared()
    }
}
