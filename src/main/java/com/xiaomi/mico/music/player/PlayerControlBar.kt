/*
 * Shows a control bar that sends playback commands to a remote device through a
 * PlayerControllerSession. It mirrors that session's state in its buttons and passes metadata,
 * progress and playlist changes on to a PlayerBarListener. bindSession only stores a session and
 * an observer. onResume builds a main-thread coroutine scope, collects the metadata observer's
 * results and then follows either the bound session or the pool's current session; onPause, also
 * reached from onDetachedFromWindow, cancels that scope and clears the per-track fields.
 * lastAudioId, totalDuration and metadataResolved are written by the metadata collectors and by
 * session switches, and resolveDuration reads them to pick the duration it reports. Favorites go
 * through the bridge for devices it supports and through the music service otherwise.
 */
package com.xiaomi.mico.music.player

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.stat.PlayerStatMode
import com.xiaomi.mico.common.stat.PlayerStatUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog
import com.xiaomi.mico.music.player.controller.DevicePlayState
import com.xiaomi.mico.music.player.controller.LoopMode
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionPlaylistProvider
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.utils.animateScale
import com.xiaomi.mico.utils.setDebouncedClickListener
import app.ui.binding2.PlayerControlBarBinding2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import logging.getInstance
import app.music.player.MusicServiceLocator
import app.stats2.StatsReporter

class PlayerControlBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null exactly between onResume and onPause, and onResume uses it as its "already resumed"
     * flag; every launch uses ?. and is skipped while paused.
     */
    private var scope: CoroutineScope? = null
    /**
     * The coroutine that observes the session, a child of scope, so it ends when the scope is
     * cancelled.
     */
    private var job: Job? = null
    private var observer: PlaybackMetadataObserver? = null
    private var session: PlayerControllerSession? = null
    /**
     * Set by bindSession and read only when onResume starts observing; while it is null the bar
     * follows PlayerSessionPool.currentSession instead.
     */
    private var pendingSession: PlayerControllerSession? = null
    private var pendingObserver: PlaybackMetadataObserver? = null
    private var listener: PlayerBarListener? = null
    /**
     * The audio id that a favorite toggle acts on; 0 means no track.
     */
    private var currentAudioId = 0L
    /**
     * Duration taken from metadata for lastAudioId, 0 while unknown; resolveDuration prefers it
     * over the device duration.
     */
    private var totalDuration = 0L
    /**
     * The track that totalDuration belongs to; device states for any other id get a duration of 0.
     */
    private var lastAudioId = 0L
    /**
     * Mirrors observer.metadataResolved; when true, resolveDuration may fall back to the device's
     * own duration.
     */
    private var metadataResolved = false
    private var isFavorited = false
    private var canFavorite = false
    /**
     * Receives (canFavorite, isFavorited) on every updateFavoriteState call.
     */
    private var favoriteStateListener: ((Boolean, Boolean) -> Unit)? = null

    /**
     * Blocks a second shutdown-timer request while one is in flight; both callbacks clear it.
     */
    private var shutdownTimerRequested = false
    /**
     * The timer view and its dialog are created on first use, reused afterwards and dropped on
     * detach.
     */
    private var shutdownTimerView: PlayerShutdownTimer? = null
    private var shutdownDialog: CommonAlertDialog? = null
    private lateinit var binding: PlayerControlBarBinding2
    private val log: Logger = getInstance("PlayerControlBar").build()

    /**
     * At inflate time session is still null, so updateShutdownTimerEnabled decides from the pool's
     * selected device id. Play, previous and next go through setDebouncedClickListener, while the
     * other buttons use plain listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PlayerControlBarBinding2.bind(this)
        updateShutdownTimerEnabled()
        binding.repeatButton.setOnClickListener { onLoopClick() }
        binding.prevButton.setDebouncedClickListener { onPrevClick() }
        binding.playButton.setDebouncedClickListener {
            it.animateScale()
            onPlayPauseClick()
        }
        binding.nextButton.setDebouncedClickListener { onNextClick() }
        binding.favoriteButton.setOnClickListener { onFavoriteClick() }
        binding.modeButton.setOnClickListener { onShutdownClick() }
        binding.playlistButton.setOnClickListener { onPlaylistClick() }
        // Shuffle is hidden whatever the device reports.
        binding.shuffleButton.visibility = View.GONE
    }

    fun setFavoriteStateListener(listener: (Boolean, Boolean) -> Unit) {
        favoriteStateListener = listener
    }

    fun setListener(listener: PlayerBarListener) {
        this.listener = listener
    }

    /**
     * Takes effect only at the next onResume that starts from a null scope, so binding while
     * resumed changes nothing until a pause and resume. onPause does not clear these fields.
     */
    fun bindSession(session: PlayerControllerSession, metadataObserver: PlaybackMetadataObserver) {
        pendingSession = session
        pendingObserver = metadataObserver
    }

    /**
     * Bridge-supported devices never toggle here: addability comes from the state's audioId and
     * album_source, and the result is either the add dialog or a toast. Other devices toggle
     * optimistically. For example, with isFavorited false the button is selected at once and
     * toggleFavorite(..., true) is sent; if it returns false, the state goes back to false and the
     * add-failure toast appears.
     */
    fun onFavoriteClick() {
        // The local copy is the session captured at click time; the coroutine below keeps using it
        // even if the field changes.
        val session = session
        val bridge = MusicServiceLocator.instance.k03Bridge
        if (session != null && bridge.isSupported(session.deviceId)) {
            val state = session.state.value
            val audioId = state.audioId
            if (bridge.isAddableResource(session.deviceId, audioId, state.rawPlayerStatus?.album_source)) {
                if (bridge.showAddSingleDialog(context, session.deviceId, audioId.toString())) {
                    PlayerStatUtil.recordClickEvent(PlayerStatMode.PLAY_COLLECT)
                    StatsReporter.showBanner("like")
                } else {
                    log.warn(
                        "K03 online list dialog unavailable: deviceId=${session.deviceId}, audioId=$audioId, context=${context.javaClass.simpleName}"
                    )
                    ToastUtil.showToastResIdWithContext(context, R.string.favorite_not_include)
                }
                return
            }

            log.warn(
                "K03 resource is not addable: deviceId=${session.deviceId}, audioId=$audioId, albumSource=${state.rawPlayerStatus?.album_source}"
            )
            ToastUtil.showToastResIdWithContext(context, R.string.favorite_not_include)
            return
        }

        // Captured before the launch so that a track change during the request does not redirect
        // it.
        val audioId = currentAudioId
        if (!canFavorite) {
            log.warn(
                "favorite unavailable click: sessionDeviceId=${this.session?.deviceId}, audioId=$currentAudioId, isFavorited=$isFavorited"
            )
            ToastUtil.showToastResIdWithContext(context, R.string.favorite_not_include)
            return
        }

        if (session != null && audioId > 0) {
            val newFavState = !isFavorited
            updateFavoriteState(canFavorite, newFavState)
            scope?.launch {
                val service = MusicServiceLocator.instance.sessionPlayerService ?: return@launch
                val success = service.toggleFavorite(session.deviceId, audioId, newFavState)
                if (!success) {
                    // The revert reads canFavorite at completion time, not at click time.
                    updateFavoriteState(canFavorite, !newFavState)
                    ToastUtil.showToastResIdWithContext(context, if (newFavState) R.string.play_song_add_fav_fail else R.string.play_song_cancel_fav_fail)
                } else if (newFavState) {
                    ToastUtil.showToastWithContextText(
                        context,
                        context.getString(R.string.play_song_add_fav, context.getString(R.string.play_song_end_fav))
                    )
                } else {
                    ToastUtil.showToastResIdWithContext(context, R.string.play_song_cancel_fav)
                }
            }
            // Stats are recorded right after launching, whatever the request later returns.
            PlayerStatUtil.recordClickEvent(PlayerStatMode.PLAY_COLLECT)
            StatsReporter.showBanner("like")
        }
    }

    /**
     * Cancelling the scope stops both metadata collectors, the session job and the playlist
     * collector. The per-track fields are reset so the next resume starts with no track.
     */
    fun onPause() {
        log.info("onPause")
        playlistProvider?.destroy()
        playlistProvider = null
        this.observer = null
        session = null
        scope?.cancel()
        scope = null
        job = null
        currentAudioId = 0L
        playStatus = PlayStatus.IDLE
        lastAudioId = 0L
        totalDuration = 0L
        metadataResolved = false
    }

    /**
     * Calling it twice is harmless: a second call returns at once while a scope exists.
     */
    fun onResume() {
        log.info("onResume")
        if (scope != null) {
            return
        }

        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        this.scope = scope
        // Without a bound observer, a new one is built on this scope, so its lifetime ends with
        // the pause.
        val observer = this.pendingObserver ?: PlaybackMetadataObserver(scope)
        this.observer = observer
        scope.launch {
            // This local copy tracks what this collector last reported to the listener. It is
            // separate from the field, which onSessionChanged overwrites.
            var lastAudioId = 0L
            observer.result.collect { result ->
                when (result) {
                    // No metadata has been resolved yet.
                    null -> Unit
                    is PlaybackMetadataObserver.Result.Idle -> {
                        lastAudioId = 0L
                        this@PlayerControlBar.lastAudioId = 0L
                        totalDuration = 0L
                    }
                    is PlaybackMetadataObserver.Result.Music -> {
                        val audioId = result.metadata.audioId
                        // onAudioIdChanged fires once per track: repeated Music results for id 42
                        // notify once, while onMetadataChanged fires for every result.
                        if (audioId != lastAudioId) {
                            lastAudioId = result.metadata.audioId
                            currentAudioId = result.metadata.audioId
                            this@PlayerControlBar.lastAudioId = result.metadata.audioId
                            // Zeroing here makes a new track always push progress once its
                            // duration arrives. If track A and track B both last 180000, B's
                            // 180000 still differs from 0.
                            totalDuration = 0L
                            listener?.onAudioIdChanged(result.metadata.audioId, false, result.metadata.mediaType) ?: Unit
                        }
                        if (result.metadata.totalDuration > 0 && result.metadata.totalDuration != totalDuration) {
                            totalDuration = result.metadata.totalDuration
                            // Pushes progress right away with the new duration instead of waiting
                            // for the next device state.
                            session?.state?.value?.let { notifyProgress(it) }
                        }
                        listener?.onMetadataChanged(result.metadata) ?: Unit
                        // Instant results skip the favorite lookup.
                        if (!result.isInstant) {
                            // refreshFavoriteState suspends inside this collector, so the next
                            // result is not handled until the lookup returns.
                            session?.let { refreshFavoriteState(it.deviceId, result.metadata.audioId) }
                        }
                    }
                    is PlaybackMetadataObserver.Result.Directive -> {
                        // The clear callback fires only if this collector had reported a track.
                        if (lastAudioId != 0L) {
                            lastAudioId = 0L
                            listener?.onAudioIdChanged(0L, true) ?: Unit
                        }
                        totalDuration = 0L
                        listener?.onDirectiveShown(DirectiveMetadata(result.title, result.artist, result.coverUrl)) ?: Unit
                        // Favorites are disabled while directive content is shown.
                        updateFavoriteState(false, false)
                    }
                }
            }
        }
        scope.launch {
            // Re-sends progress when resolution flips, so resolveDuration can switch between 0 and
            // the device duration.
            observer.metadataResolved.collect { isResolved ->
                if (isResolved == metadataResolved) return@collect
                metadataResolved = isResolved
                session?.state?.value?.let { notifyProgress(it) }
            }
        }

        observeSession(scope)
    }

    fun getPlayerVolumeBar(): PlayerVolumeBar {
        return binding.volumeBar.root
    }

    /**
     * Every callback is made from coroutines on Dispatchers.Main.immediate, so on the main thread.
     * onProgressChanged gets the position, the raw device duration and the resolved duration.
     */
    interface PlayerBarListener {
        /**
         * clear is true only from the directive branch, with audioId 0; mediaType is -1 unless
         * given.
         */
        fun onAudioIdChanged(audioId: Long, clear: Boolean, mediaType: Int = -1)

        fun onProgressChanged(position: Long, raw: Long, total: Long)

        fun onMetadataChanged(metadata: SongMetadata)

        fun onDirectiveShown(metadata: DirectiveMetadata)

        fun onPlaylistChanged(state: SessionPlaylistProvider.PlaylistUiState)
    }

    /**
     * subtitle is filled from the directive's artist.
     */
    data class DirectiveMetadata(val title: String, val subtitle: String, val coverUrl: String)

    /**
     * Dismisses the dialog and drops the cached views before the full teardown in onPause.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shutdownDialog?.dismiss()
        shutdownDialog = null
        shutdownTimerView = null
        onPause()
    }

    /**
     * Without a bound session it follows the pool: collectLatest drops the old session's state
     * collection when a new session appears, and each state is also passed to the observer. With a
     * bound session only that session is followed, and its states are not passed to the observer.
     */
    private fun observeSession(scope: CoroutineScope) {
        job = scope.launch {
            // Read when the coroutine starts, not when bindSession was called.
            val session = pendingSession
            if (session == null) {
                PlayerSessionPool.currentSession.filterNotNull().collectLatest { sess ->
                    onSessionChanged(sess)
                    sess.state.collect { state ->
                        applyDeviceState(state, sess)
                        observer?.onStateUpdated(state)
                    }
                }
            } else {
                onSessionChanged(session)
                session.state.collect { state -> applyDeviceState(state, session) }
            }
        }
    }

    private var playlistProvider: SessionPlaylistProvider? = null

    /**
     * Repeated calls with the same session return early. Otherwise it replaces the playlist
     * provider and resets the observer only when the bar created it. It then seeds the track
     * fields from a Music result the observer already holds. Setting loopMode to -1 makes the next
     * device state repaint the repeat icon unless the device reports -1.
     */
    private fun onSessionChanged(session: PlayerControllerSession) {
        if (session == this.session) return
        this.session = session
        playlistProvider?.destroy()
        val service = MusicServiceLocator.instance.sessionPlayerService
        playlistProvider = service?.let { svc ->
            SessionPlaylistProvider(session, svc).also { provider ->
                observePlaylist(provider)
            }
        }
        if (pendingObserver == null) observer?.reset()
        val currentResult = observer?.result?.value
        val musicResult = currentResult as? PlaybackMetadataObserver.Result.Music
        val currentAudioId = musicResult?.metadata?.audioId ?: 0L
        this.currentAudioId = currentAudioId
        loopMode = -1
        playStatus = PlayStatus.IDLE
        lastAudioId = currentAudioId
        totalDuration = musicResult?.metadata?.totalDuration ?: 0L
        metadataResolved = observer?.metadataResolved?.value == true
        // If metadata is not yet resolved, the favorite lookup waits for the next non-instant
        // Music result.
        if (musicResult != null && metadataResolved) {
            scope?.launch { refreshFavoriteState(session.deviceId, musicResult.metadata.audioId) }
        }
        updateShutdownTimerEnabled()
        // Keeps the volume bar on the same session.
        binding.volumeBar.root.setSession(session)
    }

    /**
     * Runs for every device state; updateAddableState comes last, so the bridge's addability
     * overrides other favorite state.
     */
    private fun applyDeviceState(state: DevicePlayState, session: PlayerControllerSession) {
        updatePlayStatusUi(state)
        updateLoopModeUi(state)
        updateVolumeUi(state)
        notifyProgress(state)
        updateAddableState(state, session)
    }

    /**
     * Acts only for bridge devices and never sets favorited. It writes only when addability
     * changes or a favorited flag must be cleared. With canFavorite true and isFavorited false, a
     * canAdd of true writes nothing, so the listener is not called on every state.
     */
    private fun updateAddableState(state: DevicePlayState, session: PlayerControllerSession) {
        val bridge = MusicServiceLocator.instance.k03Bridge
        if (!bridge.isSupported(session.deviceId)) return

        val canAdd = bridge.isAddableResource(session.deviceId, state.audioId, state.rawPlayerStatus?.album_source)
        if (canAdd != canFavorite || isFavorited) {
            updateFavoriteState(canAdd, false)
        }
    }

    private fun notifyProgress(state: DevicePlayState) {
        val position = state.position
        val raw = state.duration
        val duration = resolveDuration(state)
        listener?.onProgressChanged(position, raw, duration) ?: Unit
    }

    /**
     * Non-directive example: lastAudioId 42 and a state for 43 give 0, because the device moved on
     * before the metadata. For 42 with totalDuration 200000 the result is 200000. With
     * totalDuration 0 it is state.duration only once metadataResolved is true, else 0.
     */
    private fun resolveDuration(state: DevicePlayState): Long {
        // For directive media the device duration is used as is, without the audio id or
        // metadata checks.
        if (state.mediaType == PlayerStatus.MEDIA_TYPE_DIRECTIVE_MEDIA) return state.duration

        if (state.audioId != lastAudioId) return 0
        if (totalDuration > 0) return totalDuration

        return if (metadataResolved) state.duration else 0
    }

    private fun updatePlayStatusUi(state: DevicePlayState) {
        // The cached status skips redundant icon and description updates.
        if (state.playStatus == playStatus) return

        playStatus = state.playStatus
        when (state.playStatus) {
            PlayStatus.PLAYING -> {
                binding.playButton.setImageResource(R.drawable.icon_player_pause)
                binding.playButton.contentDescription = context.getString(R.string.player_play_pause_btn_desc_pause)
            }
            PlayStatus.PAUSED, PlayStatus.IDLE -> {
                binding.playButton.setImageResource(R.drawable.icon_player_play)
                binding.playButton.contentDescription = context.getString(R.string.player_play_pause_btn_desc_play)
            }
        }
    }

    private fun updateLoopModeUi(state: DevicePlayState) {
        if (state.loopMode == loopMode) return

        loopMode = state.loopMode
        binding.repeatButton.setImageResource(getLoopModeIcon(state.loopMode))
        // The button stays disabled until a loop mode has been applied.
        binding.repeatButton.isEnabled = true
    }

    private var loopMode = -1
    private var playStatus = PlayStatus.IDLE

    private fun updateVolumeUi(state: DevicePlayState) {
        binding.volumeBar.root.setVolume(state.volume)
    }

    /**
     * The status logged and recorded is read after playOrPause has been sent.
     */
    private fun onPlayPauseClick() {
        val session = session ?: return
        session.playOrPause()
        val state = session.state.value
        getInstance("PlayerControlBar").debug(
            "playPauseClick: deviceId=${session.deviceId}, audioId=${state.audioId}, playStatus=${state.playStatus}, mediaType=${state.mediaType}"
        )
        PlayerStatUtil.recordClickEvent(
            PlayerStatMode.PLAY_PAUSE, "status", state.playStatus.name
        )
        StatsReporter.showBanner("pause")
    }

    private fun onPrevClick() {
        val session = session ?: return
        val state = session.state.value
        getInstance("PlayerControlBar").debug("prevClick: deviceId=${session.deviceId}, audioId=${state.audioId}, mediaType=${state.mediaType}")
        session.prev()
        PlayerStatUtil.recordClickEvent(
            PlayerStatMode.PLAY_PREV_NEXT, "operation", "prev"
        )
        StatsReporter.showBanner("previous")
    }

    private fun onNextClick() {
        val session = session ?: return
        val state = session.state.value
        getInstance("PlayerControlBar").debug("nextClick: deviceId=${session.deviceId}, audioId=${state.audioId}, mediaType=${state.mediaType}")
        session.next()
        PlayerStatUtil.recordClickEvent(
            PlayerStatMode.PLAY_PREV_NEXT, "operation", "next"
        )
        StatsReporter.showBanner("next")
    }

    /**
     * The next mode is computed from the device state, not the cache. Icon and cache are set
     * before the device confirms, so a later state with the same mode does not repaint. For
     * example, the device reports 1 and 3 is sent.
     */
    private fun onLoopClick() {
        val session = session ?: return
        val state = session.state.value
        val newMode = nextLoopMode(state.loopMode)
        session.setLoopMode(LoopMode.fromDeviceValue(newMode))
        binding.repeatButton.setImageResource(getLoopModeIcon(newMode))
        loopMode = newMode
        showLoopModeToast(newMode)
        PlayerStatUtil.recordClickEvent(
            PlayerStatMode.PLAY_MODE, "mode", newMode.toString()
        )
        StatsReporter.showBanner("loop")
    }

    // Device loop modes cycle 0 -> 1 -> 3 -> 0; anything else restarts at 1.
    private fun nextLoopMode(current: Int): Int = when (current) {
        0 -> 1
        1 -> 3
        3 -> 0
        else -> 1
    }

    /**
     * Modes 0 and 3 have their own icons; 1 and any other value share the last one, as
     * nextLoopMode treats them alike.
     */
    private fun getLoopModeIcon(loopMode: Int): Int = when (loopMode) {
        0 -> 2131231902
        3 -> 2131231901
        else -> 2131231878
    }

    private fun showLoopModeToast(loopMode: Int) {
        // Uses the same mode split as getLoopModeIcon.
        val msgRes = when (loopMode) {
            0 -> 2131955816
            3 -> 2131955815
            else -> 2131955814
        }
        Toast.makeText(context, msgRes, Toast.LENGTH_SHORT).show()
    }

    private fun onShutdownClick() {
        requestShutdownTimer()
        PlayerStatUtil.recordClickEvent(PlayerStatMode.PLAY_SHUTDOWN)
    }

    /**
     * The playlist stat is recorded even when there is no session.
     */
    private fun onPlaylistClick() {
        val session = session
        if (session != null) {
            showPlaylistWithLoading(this, session)
        }
        PlayerStatUtil.recordClickEvent(PlayerStatMode.PLAY_LIST)
        StatsReporter.showBanner("playlist")
    }

    /**
     * Runs in the current scope, so it stops on pause; with no scope it does not run at all.
     */
    private fun observePlaylist(provider: SessionPlaylistProvider) {
        scope?.launch {
            provider.state.collectLatest { state ->
                listener?.onPlaylistChanged(state)
            }
        }
    }

    /**
     * Allows one request at a time and does nothing without a session. deviceId is captured so the
     * response is set up for the device that asked.
     */
    private fun requestShutdownTimer() {
        if (shutdownTimerRequested) return

        val deviceId = session?.deviceId ?: return
        shutdownTimerRequested = true
        ApiHelper.getPlayerShutdownTimer(deviceId, object : ApiRequest.Listener<RemoteResponse.PlayerShutdownTimerResp> {
            override fun onSuccess(response: RemoteResponse.PlayerShutdownTimerResp) {
                // A bar that was detached meanwhile shows nothing, but the flag is still cleared.
                if (isAttachedToWindow) {
                    showShutdownTimer(response, deviceId)
                }
                shutdownTimerRequested = false
            }

            override fun onFailure(apiError: ApiError) {
                shutdownTimerRequested = false
                ToastUtil.showToastResIdWithContext(context, R.string.fetch_failure)
            }
        })
    }

    /**
     * The view and dialog are built once and reused; setup is called again with each fresh
     * response.
     */
    private fun showShutdownTimer(response: RemoteResponse.PlayerShutdownTimerResp, deviceId: String) {
        if (shutdownTimerView == null) {
            shutdownTimerView = LayoutInflater.from(context)
                .inflate(R.layout.layout_player_shutdown_timer, null) as PlayerShutdownTimer
        }
        if (shutdownDialog == null) {
            shutdownDialog = CommonAlertDialog.Builder(context)
                .setWindowAnimations(2131231092).create()
        }
        val view = shutdownTimerView!!
        val dialog = shutdownDialog!!
        view.setup(dialog, response, deviceId)
        dialog.setCustomViewPadding(view, 0, 0, 0, 0)
        dialog.show()
        // Volume keys are passed to the hosting activity's onKeyDown and consumed, so volume still
        // works while the dialog has focus. They are consumed even when the context is not an
        // Activity. Other keys return false and keep their default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
                return@setOnKeyListener false
            }
            val activity = context as? Activity
            activity?.onKeyDown(keyCode, event)
            true
        }
    }

    /**
     * Bridge devices get their addability, with favorited always false. Other devices get both
     * flags from the service. Nothing changes when no service is available.
     */
    private suspend fun refreshFavoriteState(deviceId: String, audioId: Long) {
        val k03Bridge = MusicServiceLocator.instance.k03Bridge
        if (k03Bridge.isSupported(deviceId)) {
            // album_source comes from the current session's state, not from a state looked up by
            // deviceId.
            val albumSource = session?.state?.value?.rawPlayerStatus?.album_source
            val canAdd = k03Bridge.isAddableResource(deviceId, audioId, albumSource)
            log.info(
                "refreshFavoriteState: use K03 addable state, deviceId=$deviceId, audioId=$audioId, albumSource=$albumSource, canAdd=$canAdd"
            )
            updateFavoriteState(canAdd, false)
            return
        }

        val service = MusicServiceLocator.instance.sessionPlayerService
        if (service != null) {
            log.info("refreshFavoriteState: deviceId=$deviceId, audioId=$audioId")
            val state = service.getFavoriteState(deviceId, audioId)
            updateFavoriteState(state.canFavorite, state.isFavorited)
        }
    }

    /**
     * The single writer for the favorite fields, the listener and the button, which keeps all
     * three in step.
     */
    private fun updateFavoriteState(canFav: Boolean, isFav: Boolean) {
        canFavorite = canFav
        isFavorited = isFav
        favoriteStateListener?.invoke(canFav, isFav)
        binding.favoriteButton.isEnabled = canFav
        binding.favoriteButton.isSelected = isFav
    }

    /**
     * The button is enabled only when the device is found and has the pause-timer capability; a
     * null id or an unknown device disables it.
     */
    private fun updateShutdownTimerEnabled() {
        val deviceId = session?.deviceId ?: PlayerSessionPool.selectedDeviceId.value
        val mico: Admin.Mico? = deviceId?.let { MicoFactory.getMicoManager().getMicoFromAllList(it) }
        binding.modeButton.isEnabled = mico?.hasCapability(MicoCapability.PLAYER_PAUSE_TIMER) == true
    }

    companion object
}
