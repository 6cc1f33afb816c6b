/*
 * Shows one device's playback and passes the bar's taps to that device's session. startObserving
 * opens a main-thread scope: with no fixed device it follows the pool's selected device and
 * connection state, and with a fixed device it follows that device once and works out the offline
 * state itself. followDevice acquires a SessionHandle from PlayerSessionPool and collects its play
 * state and metadata under handleJob. releaseDevice cancels that job, releases the pool entry and
 * resets the views. setFixedDeviceId only counts if it is called before observing starts, since
 * startObserving reads it once.
 */
package com.xiaomi.mico.music.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.music.controls.PlayerControlsBinding
import com.bumptech.glide.Glide
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The player bar (home_player_controls / view_player_controller_v3): the song playing on a device,
 * that device's name, play/pause and the playlist. It follows the device selected in
 * PlayerSessionPool, or one fixed device (setFixedDeviceId), holding that device's session while it
 * observes.
 */
class PlayerControllerV3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Only NO_DEVICE hides the bar in updateVisibility; OFFLINE and NORMAL both leave it shown.
     */
    enum class ConnectionState { NORMAL, NO_DEVICE, OFFLINE }

    private var binding: PlayerControlsBinding? = null
    private var fixedDeviceId: String? = null
    private var deviceSwitchEnabled = true
    private var temporaryHidden = false
    private var connectionState = ConnectionState.NORMAL
    private var scope: CoroutineScope? = null
    /**
     * handleJob, handle and handleDeviceId are set together in followDevice and cleared together
     * in releaseDevice; a non-null handleDeviceId means the pool entry is acquired and still owes
     * a release.
     */
    private var handleJob: Job? = null
    private var handle: SessionHandle? = null
    private var handleDeviceId: String? = null

    fun setFixedDeviceId(deviceId: String?) {
        fixedDeviceId = deviceId
    }

    fun setDeviceSwitchEnabled(enabled: Boolean) {
        deviceSwitchEnabled = enabled
    }

    /** Binds the views and starts following the device. */
    fun setup() {
        bindViews()
        startObserving()
    }

    /**
     * setup can run here and again from onAttachedToWindow; bindViews and startObserving return
     * early when already done, so the views bind once and the pool is followed once.
     */
    fun onCreate() = setup()

    fun onResume() = resume()

    fun onPause() = pause()

    fun onDestroy() = stopObserving()

    /** Called where the page only needs the bar to exist; it sets itself up when attached. */
    fun noOp() = Unit

    fun onWindowInsetsChanged() {
        requestLayout()
    }

    fun setTemporaryHidden(hidden: Boolean) {
        temporaryHidden = hidden
        updateVisibility()
    }

    /** The page is in front again: the device's session polls again. */
    fun resume() {
        handleDeviceId?.let { PlayerSessionPool.resume(it) }
    }

    /** The page went to the background: the session stops polling after a short delay. */
    fun pause() {
        handleDeviceId?.let { PlayerSessionPool.pause(it) }
    }

    fun startObserving() {
        // Without this check, a second call (setup, then attach) would open a second scope and
        // collect the pool's flows twice.
        if (scope != null) return
        bindViews()
        // SupervisorJob keeps one failing collector from cancelling the others; Main.immediate
        // applies view updates at once when already on the main thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        this.scope = scope
        val fixed = fixedDeviceId
        if (fixed != null) {
            followDevice(scope, fixed)
        } else {
            scope.launch {
                // collectLatest drops the previous device's work when the selection changes; a
                // null or blank id releases the held device and shows the idle bar.
                PlayerSessionPool.selectedDeviceId.collectLatest { deviceId ->
                    if (deviceId.isNullOrBlank()) releaseDevice() else followDevice(scope, deviceId)
                }
            }
            scope.launch {
                PlayerSessionPool.connectionState.collectLatest {
                    connectionState = it
                    updateVisibility()
                }
            }
        }
    }

    fun stopObserving() {
        // Cancelling the scope also ends handleJob, its child, before releaseDevice releases the
        // pool entry.
        scope?.cancel()
        scope = null
        releaseDevice()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startObserving()
    }

    override fun onDetachedFromWindow() {
        // Detaching stops observing, so the pool entry is released even if onDestroy is never
        // called.
        stopObserving()
        super.onDetachedFromWindow()
    }

    private fun bindViews() {
        if (binding != null) return
        val binding = PlayerControlsBinding.bind(this)
        this.binding = binding
        // The listeners read handle when tapped, so they act on whichever device is held at that
        // moment.
        binding.playPauseButton.setOnClickListener { handle?.session?.playOrPause() }
        binding.playlistButton.setOnClickListener {
            handle?.session?.let { SessionPlaylistPopup.show(context, it) }
        }
        binding.deviceSection.setOnClickListener {
            if (deviceSwitchEnabled) DeviceSwitchSheet.show(context)
        }
        binding.songInfoSection.setOnClickListener {
            PlayerActivityV3.start(context, binding.songNameText.text.toString())
        }
        showIdle()
    }

    private fun followDevice(scope: CoroutineScope, deviceId: String) {
        // A repeated id keeps the current handle; for selections A, A, B the pool sees acquire A,
        // release A, acquire B.
        if (deviceId == handleDeviceId) return
        releaseDevice()
        val handle = PlayerSessionPool.acquire(deviceId)
        this.handle = handle
        handleDeviceId = deviceId
        val mico = MicoManager.getInstance().getMicoFromAllList(deviceId)
        binding?.deviceNameText?.text = mico?.getDisplayName() ?: ""
        // Only a fixed device sets its own connection state; otherwise it comes from the pool's
        // flow. A device missing from the list counts as NORMAL.
        if (fixedDeviceId != null) {
            connectionState = if (mico != null && mico.isOffline()) ConnectionState.OFFLINE else ConnectionState.NORMAL
            updateVisibility()
        }
        handleJob = scope.launch {
            // The play state is collected in a child coroutine so that the metadata collection
            // below runs alongside it.
            launch {
                handle.session.state.collectLatest { state ->
                    binding?.playPauseButton?.setImageResource(
                        if (state.playStatus == PlayStatus.PLAYING) android.R.drawable.ic_media_pause
                        else android.R.drawable.ic_media_play
                    )
                }
            }
            handle.metadataObserver.result.collectLatest { showResult(it) }
        }
    }

    private fun releaseDevice() {
        handleJob?.cancel()
        handleJob = null
        handleDeviceId?.let { PlayerSessionPool.release(it) }
        handleDeviceId = null
        handle = null
        showIdle()
    }

    /**
     * A null result or any other result type shows the idle bar.
     */
    private fun showResult(result: PlaybackMetadataObserver.Result?) {
        when (result) {
            is PlaybackMetadataObserver.Result.Music ->
                showSong(result.metadata.title, result.metadata.artistName, result.metadata.coverUrl, result.metadata.isVip)
            is PlaybackMetadataObserver.Result.Directive ->
                showSong(result.title, result.artist, result.coverUrl, false)
            else -> showIdle()
        }
    }

    private fun showSong(title: String, artist: String, coverUrl: String, isVip: Boolean) {
        val binding = binding ?: return
        binding.songNameText.text = title
        binding.artistNameText.text = artist
        binding.vipText.visibility = if (isVip) View.VISIBLE else View.GONE
        // An empty cover URL clears the image, so the previous song's cover is not left showing.
        if (coverUrl.isNotEmpty()) {
            Glide.with(binding.coverImage).load(coverUrl).into(binding.coverImage)
        } else {
            binding.coverImage.setImageDrawable(null)
        }
    }

    private fun showIdle() {
        showSong("", "", "", false)
        binding?.playPauseButton?.setImageResource(android.R.drawable.ic_media_play)
    }

    private fun updateVisibility() {
        // For example, OFFLINE with temporaryHidden false stays VISIBLE, while NORMAL with
        // temporaryHidden true is GONE.
        visibility = if (temporaryHidden || connectionState == ConnectionState.NO_DEVICE) View.GONE else View.VISIBLE
    }
}
