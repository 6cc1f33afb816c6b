/*
 * A bottom mini player bar that shows the selected device's current track (cover, title and
 * artist, VIP badge), a play/pause icon, a progress bar in thousandths, a multi-room indicator and
 * the device icon, and routes taps to the player page, play/pause, the playlist and the device
 * switch sheet. onFinishInflate binds the child views and click handlers. onResume builds a fresh
 * main-thread coroutine scope with three collectors: observer results feed the metadata,
 * current-session state feeds the icons and progress, and selected-device changes feed the device
 * icon. onPause cancels that scope and drops the observer, so nothing updates until the next
 * onResume. isShown and temporaryHidden together decide whether slideIn animates and reports an
 * exposure.
 */
package com.xiaomi.mico.music.player

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.music.player.controller.DevicePlayState
import com.xiaomi.mico.music.player.controller.LastPlayedStore
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger3
import mico.device.MultiRoomGroupFinder
import app.res2.DrawableIds
import app.res2.StringResources
import app.router.uri.openUriInContext
import app.router.uri.openUriWithPair
import app.music.player.MusicServiceLocator
import app.ui.res.ViewIds

/**
 * Expects the layout to contain every ViewIds child looked up in onFinishInflate, because each
 * lateinit field is read by the handlers and updaters.
 */
class PlayerControler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val logger = Logger3.tag(PlayerControler::class.java.simpleName).build()
    /**
     * Null until onResume, and reset to null by onPause or stopCoroutines, so every collector dies
     * with the lifecycle that started it.
     */
    private var scope: CoroutineScope? = null

    private lateinit var playerCover: ImageView
    private lateinit var playerName: TextView
    private lateinit var isVipTv: TextView
    private lateinit var playerState: ImageView
    private lateinit var playerProgressBar: ProgressBar
    private lateinit var classification: ImageView
    private lateinit var playerRoomPlayBg: ImageView
    private lateinit var playerRoomPlayText: TextView
    private lateinit var marginBottom: View
    private lateinit var playerBg: View
    private lateinit var bgBar: View
    private lateinit var playerDeviceSwitch: ImageView

    /**
     * Set once the bar has slid in or been unhidden, so slideIn does not replay the animation or
     * report the exposure again.
     */
    private var isShown: Boolean = false
    /**
     * While true, slideIn does nothing, even if isShown is false.
     */
    private var temporaryHidden: Boolean = false
    /**
     * Held only between onResume and onPause; the collectors capture their own local reference, so
     * clearing this field does not stop them.
     */
    private var observer: PlaybackMetadataObserver? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        playerCover = findViewById(ViewIds.player_cover)
        playerName = findViewById(ViewIds.player_name)
        isVipTv = findViewById(ViewIds.player_is_vip)
        playerState = findViewById(ViewIds.player_state)
        playerProgressBar = findViewById(ViewIds.player_progress)
        classification = findViewById(ViewIds.player_list)
        playerRoomPlayBg = findViewById(ViewIds.player_room_play_bg)
        playerRoomPlayText = findViewById(ViewIds.player_room_play_text)
        marginBottom = findViewById(ViewIds.margin_bottom)
        playerBg = findViewById(ViewIds.player_bg)
        bgBar = findViewById(ViewIds.bg_bar)
        playerDeviceSwitch = findViewById(ViewIds.player_device_switch)

        // Progress is kept in thousandths; updateProgress scales position and duration to this
        // range.
        playerProgressBar.max = 1000

        playerBg.setOnClickListener { onPlayerBgClick(it) }
        playerState.setOnClickListener { onPlayerStateClick(it) }
        classification.setOnClickListener { onPlaylistClick(it) }
        playerDeviceSwitch.setOnClickListener { onDeviceSwitchClick(it) }

        // touchDelegate扩展点击区域
        postTouchDelegate()
    }

    /**
     * Hit rects are only valid after layout, so the expansion is posted to the parent's message
     * queue.
     */
    private fun postTouchDelegate() {
        val extendDp = 12
        // For example, at density 3.0 each edge grows by 36 px.
        val extendPx = (extendDp * resources.displayMetrics.density).toInt()
        // Without a View parent, the touch areas stay at their normal size.
        val parent = playerState.parent as? View ?: return
        parent.post {
            val delegates = listOf(playerState, classification, playerDeviceSwitch)
                .map { view ->
                    val rect = Rect()
                    view.getHitRect(rect)
                    // A negative inset grows the rect outward on all four sides.
                    rect.inset(-extendPx, -extendPx)
                    TouchDelegate(rect, view)
                }
            // A view holds only one TouchDelegate, so the three are wrapped in one group; the
            // empty Rect and playerState passed to the base class are never used, because
            // onTouchEvent is overridden.
            parent.touchDelegate = TouchDelegateGroup(delegates, Rect(), playerState)
        }
    }

    /** 委托 TouchDelegate：将事件分发给多个子 TouchDelegate */
    private class TouchDelegateGroup(
        private val delegates: List<TouchDelegate>,
        rect: Rect,
        view: ImageView
    ) : TouchDelegate(rect, view) {
        /**
         * any() stops at the first delegate that consumes the event, so where expanded areas
         * overlap, the earlier list entry wins (playerState, then classification, then the device
         * switch).
         */
        override fun onTouchEvent(event: MotionEvent): Boolean =
            delegates.any { it.onTouchEvent(event) }
    }

    /**
     * Posted so that the root window insets are available once the view is attached and laid out.
     */
    fun scheduleFitSystemPlayerBar() {
        post { fitSystemPlayerBar() }
    }

    /**
     * Unlike onPause, this keeps the observer reference.
     */
    fun stopCoroutines() {
        scope?.cancel()
        scope = null
    }

    fun onPause() {
        logger.info("onPause")
        scope?.cancel()
        scope = null
        observer = null
    }

    fun onResume() {
        logger.info("onResume")
        // Cancels any earlier scope, so calling onResume twice without onPause does not leave
        // duplicate collectors running.
        scope?.cancel()
        // Main.immediate runs UI updates on the main thread, without re-dispatching when the
        // caller is already on it.
        val newScope = CoroutineScope(Job() + Dispatchers.Main.immediate)
        scope = newScope
        val newObserver = PlaybackMetadataObserver(newScope)
        observer = newObserver

        visibility = View.VISIBLE
        slideIn()
        refreshDeviceIconView()

        newScope.launch {
            newObserver.result
                .collect { result ->
                    when (result) {
                        is PlaybackMetadataObserver.Result.Idle -> showDefaultView()
                        is PlaybackMetadataObserver.Result.Music -> {
                            val md = result.metadata
                            // The last-played entry is stored per selected device and read back by
                            // applyLastPlayedOrDefault when a session appears; nothing is saved
                            // when no device is selected.
                            PlayerSessionPool.selectedDeviceId.value?.let {
                                LastPlayedStore.saveFromMetadata(it, md)
                            }
                            showMetadata(md.title, md.artistName, md.coverUrl, md.isVip)
                        }
                        is PlaybackMetadataObserver.Result.Directive -> showMetadata(
                            result.title, result.artist, result.coverUrl, false
                        )
                        // A null result leaves the current view unchanged.
                        null -> Unit
                    }
                }
        }

        newScope.launch {
            // collectLatest cancels the inner session.state collection whenever the session
            // changes, so only the newest session drives the bar.
            PlayerSessionPool.currentSession.collectLatest { session ->
                if (session == null) {
                    newObserver.reset()
                    showDefaultView()
                } else {
                    // Resets the observer before the cached or default metadata is shown, so
                    // results from the previous session are not carried over.
                    newObserver.reset()
                    applyLastPlayedOrDefault()
                    session.state.collect { state ->
                        applyState(state)
                        newObserver.onStateUpdated(state)
                        // A device that reports a raw status, is IDLE and has no valid audio id (0
                        // or below) is treated as having nothing queued: its cached track is
                        // forgotten and the default view is shown.
                        if (state.rawPlayerStatus != null &&
                            state.playStatus == PlayStatus.IDLE &&
                            state.audioId <= 0
                        ) {
                            PlayerSessionPool.selectedDeviceId.value?.let { LastPlayedStore.clear(it) }
                            showDefaultView()
                        }
                    }
                }
            }
        }

        newScope.launch {
            // Each change of selected device refreshes the device icon.
            PlayerSessionPool.selectedDeviceId.collect {
                refreshDeviceIconView()
            }
        }
    }

    fun slideIn() {
        // Runs only on the first show, and never while temporarily hidden; the exposure is
        // reported once per show.
        if (!isShown && !temporaryHidden) {
            isShown = true
            // Slides up from 220 px below its resting position to 0 over 500 ms.
            ObjectAnimator.ofFloat(this, "translationY", 220f, 0f).apply {
                duration = 500
            }.start()

            MusicServiceLocator.instance.getMicoPlayerApi().reportExposure(context)
        }
    }

    /** 临时隐藏/恢复 */
    fun setTemporaryHidden(hidden: Boolean) {
        // Applies the offset at once, with no animation and no exposure report; unhiding sets
        // isShown, so a later slideIn call does nothing.
        temporaryHidden = hidden
        if (hidden) {
            translationY = 220f
            isShown = false
        } else {
            translationY = 0f
            isShown = true
        }
    }

    // 底部已有系统 inset 时隐藏底部占位，否则显示
    private fun fitSystemPlayerBar() {
        // Null while the view is detached; in that case the bottom spacer keeps its current
        // visibility.
        val windowInsets = ViewCompat.getRootWindowInsets(this)
        if (windowInsets != null) {
            val insets = WindowInsetsCompat.Type.navigationBars()
            val navigationBarBottomPadding = windowInsets.getInsets(insets).bottom
            // A bottom navigation-bar inset means the system already reserves that space, so the
            // spacer and bar background are hidden.
            if (navigationBarBottomPadding > 0) {
                hideBottomBar()
            } else {
                showBottomBar()
            }
        } else {
            logger.info("fitSystemPlayerBar failed")
        }
    }

    // --- 事件处理 ---

    private fun onPlayerBgClick(v: View) {
        val deviceId = PlayerSessionPool.selectedDeviceId.value
        // With no selected device, the player page opens without a device id extra.
        if (deviceId.isNullOrEmpty()) {
            openUriInContext(context, "mico://common/player")
        } else {
            context.openUriWithPair("mico://common/player", "extra_device_id" to deviceId)
        }
        MusicServiceLocator.instance.getMicoPlayerApi().reportClick(context, "home_play")
    }

    private fun onPlayerStateClick(v: View) {
        MusicServiceLocator.instance.getMicoPlayerApi().reportClick(context, "play_button")
        // Does nothing when there is no current session.
        PlayerSessionPool.currentSession.value?.playOrPause()
    }

    private fun onPlaylistClick(v: View) {
        MusicServiceLocator.instance.getMicoPlayerApi().reportClick(context, "playlist_button")
        showCurrentPlaylistWithLoading(classification)
    }

    private fun onDeviceSwitchClick(v: View) {
        MusicServiceLocator.instance.getMicoPlayerApi().reportClick(context, "device_switch_button")
        DeviceSwitchSheet.show(context)
    }

    // --- 元数据加载 ---

    private fun applyLastPlayedOrDefault() {
        val deviceId = PlayerSessionPool.selectedDeviceId.value
        val session = PlayerSessionPool.currentSession.value
        val state = session?.state?.value
        // When the live state already shows non-idle playback, it is left to drive the view
        // instead of the cached track.
        if (state != null && state.playStatus != PlayStatus.IDLE) return

        val last = deviceId?.let { LastPlayedStore.get(it) }
        if (last != null) {
            showMetadata(last.title, last.artistName, last.coverUrl, false)
            // The pause drawable is the icon for any non-playing state, matching updatePlayIcon.
            playerState.setImageResource(DrawableIds.icon_player_pause)
            playerProgressBar.progress = 0
        } else {
            showDefaultView()
        }
    }

    private fun showDefaultView() {
        playerState.setImageResource(DrawableIds.icon_player_pause)
        playerProgressBar.progress = 0
        playerName.setText(StringResources.music_directive_default_title)
        isVipTv.visibility = View.GONE
        playerCover.setImageResource(DrawableIds.img_cover_player)
    }

    private fun showBottomBar() {
        marginBottom.visibility = View.VISIBLE
        bgBar.visibility = View.VISIBLE
    }

    private fun hideBottomBar() {
        marginBottom.visibility = View.GONE
        bgBar.visibility = View.GONE
    }

    private fun refreshDeviceIconView() {
        PlayerSessionPool.selectedDeviceId.value?.let { id ->
            val mico = MicoFactory.getMicoManager().getMicoList().firstOrNull { it.deviceID == id } ?: return
            mico.getHardwareType().setImageSmall(playerDeviceSwitch)
        }
    }

    // --- 状态更新 ---

    private fun applyState(state: DevicePlayState) {
        updatePlayIcon(state)
        updateProgress(state)
        updateRoomPlayIndicator()
    }

    private fun updateRoomPlayIndicator() {
        val deviceId = PlayerSessionPool.selectedDeviceId.value
        val device = deviceId?.let { MicoFactory.getMicoManager().getMicoFromAllList(it) }
        // The indicator shows only when the selected device resolves and belongs to a multi-room
        // group.
        val inRoom = device != null && MultiRoomGroupFinder.getInstance().containsDevice(device)
        playerRoomPlayBg.visibility = if (inRoom) View.VISIBLE else View.GONE
        playerRoomPlayText.visibility = if (inRoom) View.VISIBLE else View.GONE
    }

    private fun updatePlayIcon(state: DevicePlayState) {
        when (state.playStatus) {
            PlayStatus.PLAYING -> playerState.setImageResource(DrawableIds.icon_player_play)
            // PAUSED and IDLE share an icon; only PLAYING shows icon_player_play.
            PlayStatus.PAUSED, PlayStatus.IDLE -> playerState.setImageResource(DrawableIds.icon_player_pause)
        }
    }

    private fun updateProgress(state: DevicePlayState) {
        if (state.duration > 0) {
            // Example: position 90 of duration 180 gives 500, which is half the bar; coerceIn
            // clamps the value when position runs past duration or is negative.
            val progress = (1000 * state.position / state.duration).toInt()
            playerProgressBar.progress = progress.coerceIn(0, 1000)
        } else {
            playerProgressBar.progress = 0
        }
    }

    private fun showMetadata(title: String, artistName: String, coverUrl: String, isVip: Boolean) {
        loadCover(coverUrl)
        isVipTv.visibility = if (isVip) View.VISIBLE else View.GONE
        when {
            // Shows "title - artist" when both are present, and the title alone when the artist is
            // empty; an artist with no title falls back to the default string.
            title.isNotEmpty() && artistName.isNotEmpty() -> playerName.text = "$title - $artistName"
            title.isNotEmpty() -> playerName.text = title
            else -> playerName.setText(StringResources.music_directive_default_title)
        }
    }

    private fun loadCover(coverUrl: String) {
        // Loads the cover with a 7 dp corner radius converted to pixels, passing img_cover_player
        // as the fallback drawable.
        GlideUtils.loadWithRadius(
            context,
            coverUrl,
            playerCover,
            DensityUtils.dpToPx(context, 7f),
            DrawableIds.img_cover_player
        )
    }
}
