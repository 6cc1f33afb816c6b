/*
 * Runs the full-screen player screen: a two-page pager holds the player and lyrics fragments, and
 * the embedded control bar pushes playback events to them through the listener callbacks below.
 * The companion launchers record the entry source in companion fields and pass the globally
 * selected device id as an intent extra. initViews starts a separate view-model session only when
 * that extra names a different device, otherwise it reuses the global session, and seeds the
 * player with the last stored song unless the session is idle with no audio. The control bar
 * resumes only once both fragment views exist.
 */
package com.xiaomi.mico.music.player

import pager.TabPagerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.ActivityStackManager
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.music.MusicHelper
import com.xiaomi.mico.music.player.controller.LastPlayedStore
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionPlaylistProvider
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.music.player.multiroom.MultiRoomBottomSheetFragment
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.FlowingPlayerBinding
import kotlinx.coroutines.launch
import logging.Logger
import app.stats2.PlaybackState
import stats.PlayerStats

@RouterUri(path = ["mico://common/player"])
class PlayerActivityV3 : BaseVMActivity<FlowingPlayerBinding, PlayerViewModel>(), PlayerControlBar.PlayerBarListener, MuteStateListener {
    companion object {
        /**
         * These live in the companion, so they outlive any instance: start sets both,
         * startFromSource clears playSource, and onDestroy resets playSource to empty.
         */
        private var playSource = ""
        private var entrySource: String = ""

        /**
         * Yields null when the device has no cached location or its location has no room.
         */
        private fun getRoomName(did: String): String? {
            return VelvavioCacheManager.getDeviceLocations()[did]?.room?.name
        }

        @JvmStatic
        fun start(context: Context, mediaName: String) {
            // When this activity is already on top of the stack the call does nothing, so repeated
            // taps don't stack a second player and the stored source is left unchanged.
            if (ActivityStackManager.getInstance().peekActivity() is PlayerActivityV3) {
                return
            }
            // A media-name launch always records the entry source as "content".
            playSource = mediaName
            entrySource = "content"
            context.startActivity(buildIntent(context))
            StatManger.recordCountEvent(StatKey.SHOW_PLAYER)
        }

        /**
         * Same guard and launch as start, but it clears the media name and keeps the caller's
         * source instead.
         */
        @JvmStatic
        fun startFromSource(context: Context, fromSource: String) {
            if (ActivityStackManager.getInstance().peekActivity() is PlayerActivityV3) {
                return
            }
            playSource = ""
            entrySource = fromSource
            context.startActivity(buildIntent(context))
            StatManger.recordCountEvent(StatKey.SHOW_PLAYER)
        }

        private fun buildIntent(context: Context): Intent {
            return Intent(context, PlayerActivityV3::class.java).apply {
                // The extra is added only when the global selection is non-null and non-empty;
                // without it, initViews reuses the current global session.
                PlayerSessionPool.selectedDeviceId.value?.takeIf { it.isNotEmpty() }?.let {
                    putExtra("extra_device_id", it)
                }
            }
        }

    }

    /**
     * The view model is created on the first read of viewModel, not at construction.
     */
    private val lazyViewModel = lazy {
        ViewModelProvider(this).get(PlayerViewModel::class.java)
    }

    override fun isAdaptEnabled(): Boolean = true

    override fun needFitsNavigationBar(): Boolean = false

    /**
     * Both fragments are assigned in initViews before the pager adapter receives them; the
     * lifecycle callback compares against them.
     */
    private lateinit var playerFragment: PlayerFragmentV3
    private lateinit var playerLrcFragment: PlayerLrcFragment
    /**
     * Counts views created for the two pager fragments; the control bar is first resumed when this
     * reaches 2.
     */
    private var currentPage = 0
    /**
     * Non-null exactly while the mute curtain is attached to the decor view.
     */
    private var overlayView: View? = null
    /**
     * Holds the navigation-bar appearance saved when the curtain was added; null when nothing is
     * saved.
     */
    private var savedLightStatusBars: Boolean? = null

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            // Other fragments, such as the multi-room sheet, are ignored so they don't advance the
            // count.
            if (f != playerFragment && f != playerLrcFragment) {
                return
            }

            // Example: the player view brings the count to 1, then the lyrics view brings it to 2
            // and triggers the first resume; later resumes come from onResume.
            currentPage++
            if (currentPage == 2) {
                controlBar.onResume()
            }
            Logger.tag("PlayerActivityV3").d("PlayerActivityV3 fragment %s onViewCreated", f.javaClass.simpleName)
        }
    }

    override fun createBinding(): FlowingPlayerBinding {
        return FlowingPlayerBinding.inflate(layoutInflater)
    }

    override val viewModel: PlayerViewModel
        get() = lazyViewModel.value

    override fun initViews(binding: FlowingPlayerBinding) {
        // Registered before the adapter is set, so both fragment views are counted; false means
        // fragments nested in child managers are not watched.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)

        binding.imageView.setThrottledClickListener { closeOnBack(it) }

        playerFragment = PlayerFragmentV3().apply {
            attachControlBar(this@PlayerActivityV3.controlBar)
        }
        // Content is laid out behind the navigation bar, so the insets listener that follows adds
        // the bottom padding back.
        enableLayoutFullscreen()
        setupInsetsListener(binding.orRoot)

        val isLight = true
        // With isLight fixed at true, this turns the light navigation-bar appearance off; the same
        // flag styles the lyrics fragment.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars =
            !isLight
        playerFragment.setBackgroundView(binding.border)

        playerLrcFragment = PlayerLrcFragment().apply {
            updateRc3Style(isLight)
        }

        val tabInfos = listOf(
            TabPagerAdapter.TabInfo.of(playerFragment),
            TabPagerAdapter.TabInfo.of(playerLrcFragment)
        )

        // 根据 extra_device_id 与当前全局 selectedDeviceId 的关系决定会话：
        // 未传 extra_device_id 或两者相同（忽略大小写）：复用当前全局会话。
        // 传入不同的 extra_device_id：用页面指定的 pageDeviceId 初始化页面会话。
        val extraDeviceId = intent.getStringExtra("extra_device_id")
            ?.takeIf { it.isNotBlank() }
        val selectedDeviceId = PlayerSessionPool.selectedDeviceId.value
        // Example: extra "AB12" with selection "ab12" gives null and the global session is reused;
        // extra "AB12" with selection "CD34" gives "AB12". A null extra always gives null.
        val pageDeviceId = extraDeviceId.takeIf { !it.equals(selectedDeviceId, ignoreCase = true) }
        if (pageDeviceId != null) {
            Logger.tag("PlayerActivityV3").i(
                "use page session: pageDeviceId=$pageDeviceId, selectedDeviceId=$selectedDeviceId"
            )
            viewModel.init(pageDeviceId)
            val session = viewModel.getSession()
            val observer = viewModel.getMetadataObserver()
            // The control bar is bound to the page session only when both the session and its
            // metadata observer exist.
            if (session != null && observer != null) {
                controlBar.bindSession(session, observer)
            }
        } else {
            Logger.tag("PlayerActivityV3").i(
                "reuse current session: pageDeviceId=$extraDeviceId, selectedDeviceId=$selectedDeviceId"
            )
        }

        binding.pager.adapter = TabPagerAdapter(supportFragmentManager, tabInfos)

        controlBar.setListener(this)

        // The extra device wins; otherwise the global selection is used for the last-played
        // lookup.
        val effectiveDeviceId = extraDeviceId ?: PlayerSessionPool.selectedDeviceId.value
        // A page session created above takes precedence over the global current session.
        val activeSession = viewModel.getSession() ?: PlayerSessionPool.currentSession.value
        val currentState = activeSession?.state?.value
        // The two flags are complements when a state exists. Example: IDLE with audioId 0 gives
        // idle true and known false, so no stored song is shown. PLAYING with audioId 5 gives idle
        // false and known true. With no state, both are false.
        val isIdleWithoutAudio = currentState?.let {
            it.playStatus == PlayStatus.IDLE && it.audioId <= 0
        } ?: false
        val knownState = currentState?.let {
            !(it.audioId <= 0 && it.playStatus == PlayStatus.IDLE)
        } ?: false
        val lastPlayed = if (isIdleWithoutAudio) {
            null
        } else {
            // Looked up whenever the session isn't idle-without-audio, including when no state
            // exists, provided a device id is known.
            effectiveDeviceId?.let(LastPlayedStore::get)
        }
        // A stored null cpOrigin becomes an empty string.
        val pendingPlayback = lastPlayed?.let { stored ->
            SongMetadata(
                audioId = stored.audioId,
                title = stored.title,
                artistName = stored.artistName,
                coverUrl = stored.coverUrl,
                isVip = stored.isVip,
                cpOrigin = stored.cpOrigin ?: "",
            )
        }
        playerFragment.setSessionData(
            song = pendingPlayback,
            hasActivePlayback = knownState,
        )
        // The background cover is set early only from a non-blank stored URL; live metadata
        // replaces it in onMetadataChanged.
        pendingPlayback?.coverUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { binding.container.setCoverUrl(it) }

        // The pager starts on page 0, so the shared page id is set here for the starting page; the
        // listener updates it on later selections.
        PlaybackState.currentPageId = "play_page"

        binding.pager.addOnPageChangeListener(PageChangeListener(binding))

        // The more button and its divider share the same multi-room check, so they are always
        // shown or hidden together.
        binding.inner.moreButton.visibility =
            if (MicoDeviceUtils.isMultiRoomEnabled()) View.VISIBLE else View.GONE
        binding.inner.divider.visibility =
            if (MicoDeviceUtils.isMultiRoomEnabled()) View.VISIBLE else View.GONE

        binding.inner.lyricsButton.setThrottledClickListener(500L) {
            onLyricsToggleClick(binding, it)
        }
        binding.inner.moreButton.setThrottledClickListener(500L) {
            onMultiRoomClick(binding, it)
        }


        updateTitle(extraDeviceId)

        // Collected in the lifecycle scope, so collection stops when the activity is destroyed;
        // each event opens the lyrics page.
        lifecycleScope.launch {
            viewModel.getShowLyricsEvent().collect(LyricsSwitchCollector(binding.inner.lyricsButton, binding))
        }
    }

    private fun onLyricsToggleClick(binding: FlowingPlayerBinding, v: View) {
        PlayerStats.reportClick("lyrics_btn")
        // The selection is flipped first and the page follows it; the page listener then sets the
        // same selection again.
        binding.inner.lyricsButton.isSelected = !binding.inner.lyricsButton.isSelected
        if (binding.inner.lyricsButton.isSelected) {
            binding.pager.setCurrentItem(1, true)
        } else {
            binding.pager.setCurrentItem(0, true)
        }
    }

    /**
     * Opens the multi-room sheet and reports the click, except when the button is INVISIBLE.
     */
    private fun onMultiRoomClick(binding: FlowingPlayerBinding, v: View) {
        // 按钮为 INVISIBLE 时不响应点击
        if (binding.inner.moreButton.visibility == View.INVISIBLE) {
            return
        }
        showMultiRoomSheet()
        PlayerStats.reportClick("simultaneous_play")
    }

    private fun updateTitle(did: String?) {
        // When neither the argument nor the global selection gives a device id, the title is left
        // unchanged.
        val deviceId = did ?: PlayerSessionPool.selectedDeviceId.value ?: return
        val room = VelvavioCacheManager.getDeviceLocations()[deviceId]?.room?.name
        val name = MicoFactory.getMicoManager().getMicoList()
            .firstOrNull { it.deviceID == deviceId }
            ?.name
        // Example: room "Bedroom" and name "Speaker" give "Bedroom-Speaker"; only a name gives the
        // name; neither gives an empty title.
        binding?.text?.text = when {
            !room.isNullOrEmpty() && !name.isNullOrEmpty() -> "${room}-${name}"
            !room.isNullOrEmpty() -> room
            !name.isNullOrEmpty() -> name
            else -> ""
        }
    }

    private fun showMultiRoomSheet() {
        // A new sheet is created on each click and shown under a fixed tag.
        MultiRoomBottomSheetFragment().apply {
            setSelectionListener {
                getRoomName(it)
            }
        }.show(supportFragmentManager, "MultiRoomBottomSheetFragment")
    }

    private fun closeOnBack(
        view: View?,
    ) {
        // The tapped view is not used; the tap always finishes the activity.
        finish()
    }

    private fun enableLayoutFullscreen() {
        val decorView = window.decorView
        val vis = decorView.systemUiVisibility
        // The existing flags are OR-ed in, so flags set elsewhere are kept.
        decorView.systemUiVisibility =
            vis or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    private fun setupInsetsListener(content: View) {
        ViewCompat.setOnApplyWindowInsetsListener(content) { view, insets ->
            val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                navBarBottom
            )
            // The navigation-bar insets are returned as consumed (Insets.NONE), so child views
            // don't pad for the bar a second time.
            WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.navigationBars(), Insets.NONE)
                .build()
        }
    }

    /**
     * The control bar is the root of the inner binding; reading it while binding is null throws.
     */
    private val controlBar: PlayerControlBar get() = binding!!.inner.root

    override fun onAudioIdChanged(audioId: Long, isDirective: Boolean, audioType: Int) {
        if (isDirective) {
            // For a directive the lyrics fragment gets audio id 0 instead of the real id.
            playerLrcFragment.loadLrc(0, audioType)
        } else {
            playerLrcFragment.loadLrc(audioId, audioType)
        }
    }

    override fun onPlaylistChanged(playlistState: SessionPlaylistProvider.PlaylistUiState) {
        // Playlist updates are only logged here.
        Logger.tag("PlayerActivityV3").w("onPlaylistUpdate() items=${playlistState.items.size}")
    }

    override fun onProgressChanged(
        currentMs: Long,
        durationMs: Long,
        totalDuration: Long,
    ) {
        // currentMs is narrowed to Int for the lyrics scroll; positions above Int.MAX_VALUE
        // milliseconds, about 24.8 days, would wrap.
        playerLrcFragment.scrollToPosition(currentMs.toInt(), false)
        playerFragment.updateProgress(currentMs, durationMs, totalDuration)
    }

    override fun onMetadataChanged(metadata: SongMetadata) {
        Logger.tag("PlayerActivityV3").w("onPlayingMusicUpdate() called with: metadata = [$metadata]")
        playerFragment.showSongInfo(metadata.isVip, metadata.title, metadata.artistName, metadata.coverUrl, binding?.border, metadata.cpOrigin)
        playerFragment.updateSong(metadata)
        binding?.container?.setCoverUrl(metadata.coverUrl)
        // Lyrics are loaded only for audio types that MusicHelper reports as supporting them;
        // otherwise the current lyrics stay.
        if (MusicHelper.supportsLyrics(metadata.audioType)) {
            playerLrcFragment.loadLrcForAudioType(metadata.audioId, metadata.audioType)
        }
    }

    override fun onDirectiveShown(directive: PlayerControlBar.DirectiveMetadata) {
        Logger.tag("PlayerActivityV3").w("onPlayingDirectiveUpdate() called with: directive = [$directive]")
        // A directive is shown as non-VIP with "-" as the artist and no cpOrigin.
        playerFragment.showSongInfo(false, directive.title, "-", directive.coverUrl, binding?.border)
    }

    override fun onDestroy() {
        // 离开播放页时移除导航栏帘布并恢复导航栏外观
        onMuteChanged(false)
        super.onDestroy()
        // Unregistered after super.onDestroy; playSource is cleared so the next launch does not
        // carry this media name.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        playSource = ""
    }

    override fun onPause() {
        super.onPause()
        // The control bar pauses and the cover animation stops together; onResume restarts both.
        controlBar.onPause()
        binding?.container?.stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Before both fragment views exist, the lifecycle callback performs the first resume
        // instead.
        if (currentPage == 2) {
            controlBar.onResume()
        }
        binding?.container?.startAnimation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Both volume keys go to the control bar's volume bar, and returning true keeps the
            // default key handling from running.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                controlBar.getPlayerVolumeBar().onKeyDown(keyCode, event)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onMuteChanged(enabled: Boolean) {
        // No curtain change is made once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        if (enabled) {
            // A second enable is ignored while a curtain exists, so the saved appearance isn't
            // overwritten with the light value.
            if (overlayView != null) return
            // 保存当前导航栏外观，并切换为浅色外观
            WindowInsetsControllerCompat(window, window.decorView).let { ic ->
                savedLightStatusBars = ic.isAppearanceLightNavigationBars
                ic.isAppearanceLightNavigationBars = true
            }
            // 在 DecorView 底部添加高 z 白色帘布，覆盖导航栏区域
            (window.decorView as ViewGroup).apply {
                val curtain = View(this@PlayerActivityV3).apply {
                    setBackgroundColor(Color.WHITE)
                    this.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // The elevation draws the curtain above the decor view's other children.
                    elevation = 2f
                }
                addView(curtain, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    0,  // 高度由 insets 回调设置
                    Gravity.BOTTOM,
                ))
                // 监听 insets 设置帘布高度，覆盖导航栏区域
                ViewCompat.setOnApplyWindowInsetsListener(curtain) { view, insets ->
                    val nb = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    val curtainLp = view.layoutParams as FrameLayout.LayoutParams
                    curtainLp.height = nb
                    // Example: a bottom inset of 0 hides the curtain with GONE; 48px makes it
                    // visible at 48px high.
                    view.visibility = if (nb > 0) View.VISIBLE else View.GONE
                    insets
                }
                // The insets are requested at once, so the curtain gets its height without waiting
                // for the next insets pass.
                ViewCompat.requestApplyInsets(curtain)
                overlayView = curtain
            }
        } else {
            // Removing the curtain and clearing the field lets a later enable add a new one.
            overlayView?.let { (window.decorView as ViewGroup).removeView(it) }
            overlayView = null
            // 恢复导航栏外观
            savedLightStatusBars?.let { saved ->
                WindowInsetsControllerCompat(window, window.decorView)
                    .isAppearanceLightNavigationBars = saved
            }
            // Cleared so that a later disable without a matching enable leaves the appearance
            // alone.
            savedLightStatusBars = null
        }
    }

}
