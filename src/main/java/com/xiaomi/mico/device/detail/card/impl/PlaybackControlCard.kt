/*
 * Runs the playback card on a speaker's detail page: the song title and artist, play/pause and
 * next buttons, a favorite toggle and a volume slider. onAttach picks a player session. It reuses
 * the pool's current session when the selected device matches this card's device, and otherwise
 * acquires one from PlayerSessionPool. It then launches two coroutines, one collecting metadata
 * results and one collecting session state, and both write into rootView once onCreateView has set
 * it. Favorite state is queried per deviceId:audioId key, and a generation counter drops stale
 * replies. A click flips the icon at once and rolls it back if the call fails. onDetach cancels
 * every job, releases a pooled session and clears the cached state.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.music.player.MusicServiceLocator

import app.res2.ColorRes
import app.res2.DrawableIds
import app.res2.StringResources

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.resources.ColorResources

import app.router.uri.openUriWithPair

import app.diagnostics.LogChannels

import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.PressExpandableSeekBar
import com.xiaomi.mico.music.player.controller.DevicePlayState
import com.xiaomi.mico.music.player.controller.ISessionPlayerService
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlaybackMetadataObserver
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SongMetadata
import com.xiaomi.mico.utils.setDebouncedClickListener

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 播放控制卡片。
 */
class PlaybackControlCard : DeviceDetailCard() {

    // ================================================================
    // DeviceDetailCard 必填属性
    // ================================================================

    override val cardId: String = "playback"
    override val supportedTypes: Set<DeviceDetailType> = DeviceDetailType.SPEAKERS
    override val order: Int = 400
    /**
     * Always true, so the card shows even when nothing plays; showDefaultState covers that case
     * with a "not playing" title.
     */
    override fun hasContent(): Boolean = true

    // ================================================================
    // 状态
    // ================================================================

    private var rootView: View? = null
    /**
     * A set, so calling onBindView again re-registers the same codes without duplicates, and
     * onCardVisible reports each code once per call.
     */
    private val visibleFuncs = mutableSetOf<String>()
    /**
     * Assigned in onAttach, either as the pool's current session or as one acquired from the pool;
     * every button and collector reads it, and onDetach nulls it.
     */
    private var session: PlayerControllerSession? = null
    /**
     * In pooled mode this comes from the pool handle. In reuse mode it is built locally and fed by
     * the state collector.
     */
    private var metadataObserver: PlaybackMetadataObserver? = null
    private var collectJob: Job? = null
    private var metadataJob: Job? = null
    /**
     * Non-null only when the session was acquired from the pool. It marks pooled mode and is the
     * key onDetach passes to release.
     */
    private var poolDeviceId: String? = null

    private var interactionAnimator: ValueAnimator? = null

    private enum class InteractionState {
        NORMAL, VOLUME
    }

    /** 上一次有效的歌名/歌手，用于在过渡态（标题为空）保持显示 */
    private var lastTitle: CharSequence? = null
    /**
     * Like lastTitle, this is overwritten only by non-blank values and cleared by
     * showDefaultState.
     */
    private var lastArtist: CharSequence? = null

    /**
     * 收藏请求代次。
     *
     * 每次开始收藏操作或重新查询收藏状态时递增，使旧的查询回调失效。
     */
    private var favoriteRequestGeneration: Long = 0

    /** 当前收藏状态查询的 key（deviceId:audioId） */
    private var favoriteStateRequestKey: String? = null

    /**
     * The running getFavoriteState query; the click handler ignores clicks while it is active.
     */
    private var favoriteStateJob: Job? = null
    /**
     * True from an accepted favorite click until its coroutine ends. It blocks further clicks and
     * makes updateFavoriteUi and pending query results do nothing.
     */
    private var isFavoriteOperating: Boolean = false

    /** 是否已渲染过歌曲信息 */
    private var hasRenderedSong: Boolean = false

    /** 当前歌曲是否可收藏 */
    private var favoriteCapabilityEnabled: Boolean = false

    /** 播放器缓存的最新 metadata */
    private var cachedMetadata: SongMetadata? = null

    /**
     * Resolved once on first use; if it yields null, both the favorite query and the favorite
     * click return without acting.
     */
    private val sessionPlayerService: ISessionPlayerService? by lazy {
        MusicServiceLocator.instance.sessionPlayerService
    }

    // ================================================================
    // 主题
    // ================================================================

    /**
     * 通过 [DetailTheme] 为所有颜色相关 View 动态上色。
     */
    private fun applyTheme(view: View) {
        val ctx = view.context
        val textPrimary = ContextCompat.getColor(ctx, DetailTheme.textPrimaryColor)
        // The artist line uses the theme's tertiary text color, despite the local name.
        val textSecondary = ContextCompat.getColor(ctx, DetailTheme.textTertiaryColor)
        val volTrack = ContextCompat.getColor(ctx, ColorResources.color_bg_subtle_low)

        // 文字
        view.findViewById<TextView>(AppResources.Id.tv_title)?.setTextColor(textPrimary)
        view.findViewById<TextView>(AppResources.Id.tv_artist)?.setTextColor(textSecondary)

        val primaryTint = ColorStateList.valueOf(textPrimary)

        for (id in intArrayOf(
            AppResources.Id.iv_play_pause,
            AppResources.Id.iv_favorite,
        )) {
            // The favorite tint set here is later replaced by applyFavoriteTint according to its
            // state.
            view.findViewById<ImageView>(id)?.imageTintList = primaryTint
        }
        // btn_next is a container; each direct ImageView child gets the primary tint, and other
        // children are skipped.
        view.findViewById<ViewGroup>(AppResources.Id.btn_next)?.let { container ->
            for (i in 0 until container.childCount) {
                (container.getChildAt(i) as? ImageView)?.imageTintList = primaryTint
            }
        }
        // The low-volume icon gets the on-accent text color instead of the primary tint.
        val outlineTint = ColorStateList.valueOf(ContextCompat.getColor(ctx, ColorRes.color_text_on_accent))
        view.findViewById<ImageView>(AppResources.Id.iv_volume_low)?.imageTintList = outlineTint

        // 音量进度条
        val volProgress = ContextCompat.getColor(ctx, ColorResources.color_bg_accent_system)
        // The track gets the subtle background color, and the accent color fills both remaining
        // color slots.
        view.findViewById<PressExpandableSeekBar>(AppResources.Id.volume_seek_bar)?.setTrackColors(
            volTrack,
            volProgress,
            volProgress,
        )

    }



    /**
     * Clearing favoriteCapabilityEnabled keeps applyFavoriteEnabled from re-enabling the icon when
     * song info later becomes ready; the selection and tint are reset to "not favorited".
     */
    private fun setFavoriteDisabled(iv: ImageView) {
        favoriteCapabilityEnabled = false
        iv.isEnabled = false
        iv.alpha = 0.4f
        iv.isSelected = false
        applyFavoriteTint(iv, isFavorited = false)
    }

    /**
     * Both flags must hold. For example, a song is shown but the query returned canFavorite=false:
     * the icon stays disabled at 0.4 alpha.
     */
    private fun applyFavoriteEnabled(iv: ImageView) {
        val enabled = songInfoReady && favoriteCapabilityEnabled
        iv.isEnabled = enabled
        iv.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * Written only by setSongAreaEnabled, so it tracks whether the song-info area is clickable.
     */
    private var songInfoReady = false

    /**
     * 收藏图标 tint 跟随主白/主黑。
     *
     * - 未收藏：跟随 [DetailTheme.textPrimaryColor]（主白/主黑）
     * - 已收藏：显示图标自身颜色（传 null tint），由图标资源自行决定
     */
    private fun applyFavoriteTint(iv: ImageView, isFavorited: Boolean) {
        // A null tint lets the drawable show its own colors.
        if (isFavorited) {
            // 已收藏：用图标自身颜色
            iv.imageTintList = null
        } else {
            // 未收藏：跟随主白/主黑
            val primaryColor = ContextCompat.getColor(iv.context, DetailTheme.textPrimaryColor)
            iv.imageTintList = ColorStateList.valueOf(primaryColor)
        }
    }

    /**
     * Updates songInfoReady before re-evaluating the favorite icon, because applyFavoriteEnabled
     * reads it.
     */
    private fun setSongAreaEnabled(view: View, enabled: Boolean) {
        view.findViewById<View>(AppResources.Id.song_info_layout)?.isClickable = enabled
        songInfoReady = enabled
        view.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.let { applyFavoriteEnabled(it) }
    }

    /** 收集"可见"状态的功能 funcCode */
    private fun registerVisibleFunc(funcCode: String) {
        visibleFuncs.add(funcCode)
    }

    // ================================================================
    // 生命周期
    // ================================================================

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Until this assignment, both collectors in onAttach skip their emissions, because they
        // return when rootView is null.
        val view = inflater.inflate(AppResources.layout.card_playback_control, parent, false)
        rootView = view
        // 卡片背景色跟随 DetailTheme
        (view as? androidx.cardview.widget.CardView)?.apply {
            setCardBackgroundColor(ContextCompat.getColor(context, DetailTheme.cardBgColor))
        }
        applyTheme(view)
        // Runs after applyTheme, so setupFavorite's favorite tint overrides the generic tint.
        setupControls(view)
        return view
    }

    /**
     * Uses session, which onAttach sets; if no session exists yet, or it is IDLE, the default "not
     * playing" layout is shown.
     */
    override fun onBindView(view: View) {
        // 首次绑定：如果已有活动 session 且有状态，直接渲染，避免等推送
        val state = session?.state?.value
        if (state != null && state.playStatus != PlayStatus.IDLE) {
            updateFromState(view, state)
        } else {
            showDefaultState(view)
        }
        // Re-run on each bind; this re-reads the offline flag and replaces the slider listener.
        setupVolume(view)
        // 收集可见时需要上报的功能 funcCode
        registerVisibleFunc("player_card")
        registerVisibleFunc("player_cover")
        registerVisibleFunc("player_play_pause")
        registerVisibleFunc("player_prev")
        registerVisibleFunc("player_next")
        registerVisibleFunc("player_playlist")
        registerVisibleFunc("player_play_mode")
        registerVisibleFunc("player_progress")
        registerVisibleFunc("player_volume")
    }

    override fun onCardVisible() {
        // Includes player_favorite only when setupFavorite registered it, which happens only when
        // favorites are supported.
        visibleFuncs.forEach { funcCode ->
            DetailTrack.trackFuncShow(mico, funcCode)
        }
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
        // Without a device nothing is attached, session stays null, and the play, next, volume and
        // favorite actions do nothing.
        val deviceId = mico?.deviceID ?: return
        val scope = lifecycleOwner.lifecycleScope
        // Read once; a later change of the selected device does not switch this card's session.
        val selectedDeviceId = PlayerSessionPool.selectedDeviceId.value

        // 当前选中设备与本卡片设备一致时，复用当前会话
        val reusableSession = PlayerSessionPool.currentSession.value?.takeIf {
            // The comparison ignores case; takeIf yields null when the device differs, which sends
            // execution to the pool path.
            deviceId.equals(selectedDeviceId, ignoreCase = true)
        }

        if (reusableSession != null) {
            session = reusableSession
            // In reuse mode, poolDeviceId stays null. As a result, the state collector feeds this
            // observer, and onDetach resets it instead of releasing a pool entry.
            metadataObserver = PlaybackMetadataObserver(scope)
            LogChannels.deviceLogger.info(
                "PlaybackCard reuse current session: deviceId=$deviceId, sessionDeviceId=${reusableSession.deviceId}"
            )
        } else {
            // Each acquire here is paired with a PlayerSessionPool.release in onDetach through
            // poolDeviceId.
            val handle = PlayerSessionPool.acquire(deviceId)
            session = handle.session
            poolDeviceId = deviceId
            metadataObserver = handle.metadataObserver
            LogChannels.deviceLogger.info(
                "PlaybackCard use pooled session: deviceId=$deviceId, selectedDeviceId=$selectedDeviceId"
            )
        }
        val observer = metadataObserver ?: return
        // Seeds the cache with metadata the observer already holds. This lets the first render and
        // the favorite lookup use its audioId before any new emission arrives.
        observer.currentMetadata?.let { cachedMetadata = it }

        metadataJob = scope.launch {
            observer.result.collect { result ->
                val root = rootView ?: return@collect
                // Idle and Directive clear the cache so that updateFromState falls back to
                // rawPlayerStatus. Directive text is written straight to the views without
                // touching lastTitle.
                when (result) {
                    is PlaybackMetadataObserver.Result.Idle -> {
                        cachedMetadata = null
                    }
                    is PlaybackMetadataObserver.Result.Music -> {
                        cachedMetadata = result.metadata
                        updateMetadataUI(root, result.metadata)
                    }
                    is PlaybackMetadataObserver.Result.Directive -> {
                        cachedMetadata = null
                        root.findViewById<TextView>(AppResources.Id.tv_title)?.text = result.title
                        root.findViewById<TextView>(AppResources.Id.tv_artist)?.text = result.artist
                    }
                    // A null result leaves the UI and the cache unchanged.
                    null -> Unit
                }
            }
        }

        collectJob = scope.launch {
            // Both branches above assign session before this coroutine is launched.
            session!!.state.collect { state ->
                // 非池化模式下把 getPlayerStatus 的完整响应也推送给自建的 observer
                if (poolDeviceId == null && state.rawPlayerStatus != null) {
                    observer.onStateUpdated(state)
                }
                // rootView 可能尚未创建
                val root = rootView ?: return@collect
                // The default layout is used only when the device is idle, has no audioId, and no
                // song has been shown yet. After a song is shown, idle states go through
                // updateFromState, which keeps the last title.
                if (state.playStatus == PlayStatus.IDLE && state.audioId <= 0L && !hasRenderedSong) {
                    showDefaultState(root)
                } else {
                    updateFromState(root, state)
                }
                // Skipped while the user drags, so pushed values do not move the thumb under the
                // finger.
                if (!isVolumeTracking) {
                    // Only values from 4 to 100 move the thumb, but the percentage text always
                    // updates. For example, volume 2 leaves the thumb where it is and shows "2%".
                    if (state.volume in 4..100) {
                        root.findViewById<SeekBar?>(AppResources.Id.volume_seek_bar)?.progress = state.volume
                    }
                    updateVolumePercent(root, state.volume)
                }
            }
        }
    }

    // ================================================================
    // 封面点击 → 跳转播放详情页
    // ================================================================

    private fun setupControls(view: View) {
        // 开启歌名跑马灯
        view.findViewById<TextView>(AppResources.Id.tv_title)?.apply {
            // A marquee TextView scrolls only while it is selected.
            isSelected = true
        }
        // 封面 → 跳转"正在播放"页（传递设备ID）
        view.findViewById<View>(AppResources.Id.song_info_layout)?.setDebouncedClickListener {
            // Before any song is rendered, taps do nothing; showDefaultState also makes the area
            // non-clickable.
            if (!hasRenderedSong) return@setDebouncedClickListener
            DetailTrack.trackFuncClick(mico, "player_cover")
            // The device id travels to the player page under PLAYER_DEVICE_ID_KEY.
            val deviceId = mico?.deviceID ?: return@setDebouncedClickListener
            // 打开独立页面播放详情页
            it.context.openUriWithPair(
                "mico://common/player",
                PLAYER_DEVICE_ID_KEY to deviceId
            )
        }

        // 播放/暂停
        view.findViewById<View>(AppResources.Id.btn_play_pause)?.setDebouncedClickListener {
            DetailTrack.trackFuncClick(mico, "player_play_pause")
            LogChannels.deviceLogger.info("PlaybackCard playOrPause clicked, deviceId=${mico?.deviceID}")
            // With no session attached, the tap is only tracked and logged.
            session?.playOrPause()
        }

        // 下一首
        view.findViewById<View>(AppResources.Id.btn_next)?.setDebouncedClickListener {
            DetailTrack.trackFuncClick(mico, "player_next")
            LogChannels.deviceLogger.info("PlaybackCard next clicked, deviceId=${mico?.deviceID}")
            session?.next()
        }

        // 收藏
        setupFavorite(view)
    }

    // ================================================================
    // 收藏
    // ================================================================

    /**
     * 收藏按钮
     * - 设备不支持收藏时直接禁用
     * - 支持时查询当前歌曲的收藏状态，点击切换收藏
     */
    private fun setupFavorite(view: View) {
        // Without the icon, there is no click listener and no player_favorite visibility report.
        val iv = view.findViewById<ImageView?>(AppResources.Id.iv_favorite) ?: return

        // showDefaultState can hide this again until a song is rendered.
        iv.visibility = View.VISIBLE

        // 不支持收藏功能：直接禁用
        if (!MicoDeviceUtils.isLoveSupported()) {
            setFavoriteDisabled(iv)
            return
        } else {
            // At creation, songInfoReady is still false, so this leaves the icon disabled until a
            // song is shown and its capability is known.
            applyFavoriteEnabled(iv)
        }

        // 支持收藏功能：查询收藏状态并绑定点击
        updateFavoriteUi(iv)
        // Registered only on devices that support favorites.
        registerVisibleFunc("player_favorite")

        iv.setDebouncedClickListener {
            DetailTrack.trackFuncClick(mico, "player_favorite")
            // ds is kept so that, after the network call, the code can check whether the card
            // still holds the same session.
            val ds = session ?: return@setDebouncedClickListener
            val cs = ds
            val service = sessionPlayerService ?: return@setDebouncedClickListener

            // Only one toggle may run at a time.
            if (isFavoriteOperating) return@setDebouncedClickListener

            val status = cs.state.value
            // Takes the state's audioId when positive, otherwise the cached metadata's audioId,
            // otherwise 0. For example, state audioId 0 with cached 123 targets 123.
            val targetAudioId = status.audioId.takeIf { it > 0 } ?: cachedMetadata?.audioId ?: 0L
            if (targetAudioId <= 0L) return@setDebouncedClickListener
            if (!iv.isEnabled) return@setDebouncedClickListener
            val todoKey = "${status.deviceId}:$targetAudioId"
            // The click proceeds only when the last favorite query was for this exact device and
            // song, so the icon's current selection belongs to it. After refreshFavoriteState
            // clears the key, clicks are ignored until a new query sets it.
            if (favoriteStateRequestKey != todoKey) {
                return@setDebouncedClickListener
            }
            // Waits for an in-flight state query, whose reply would otherwise overwrite the
            // toggle.
            if (this.favoriteStateJob?.isActive == true) return@setDebouncedClickListener

            isFavoriteOperating = true
            // Bumping the generation makes any pending query reply fail its generation check.
            favoriteRequestGeneration++
            this.favoriteStateJob?.cancel()
            this.favoriteStateJob = null

            // If no LifecycleOwner is found in the context chain, the flag is cleared and the
            // click is dropped.
            val owner = resolveLifecycleOwner() ?: run {
                isFavoriteOperating = false
                return@setDebouncedClickListener
            }

            owner.lifecycleScope.launch {
                // The icon flips before the call; this value is kept for rollback.
                val previousFavorited = iv.isSelected
                val targetFavorited = !previousFavorited
                iv.isSelected = targetFavorited
                applyFavoriteTint(iv, targetFavorited)
                try {
                    val result = service.toggleFavorite(
                        status.deviceId,
                        targetAudioId,
                        targetFavorited,
                    )
                    // If the session changed meanwhile, the coroutine ends with no toast and no
                    // rollback; the finally block still clears the flag.
                    if (session !== ds) return@launch
                    if (result) {
                        LogChannels.deviceLogger.info("PlaybackCard favorite success, audioId=$targetAudioId, favorite=$targetFavorited")
                    } else {
                        LogChannels.deviceLogger.warn("PlaybackCard favorite failed, audioId=$targetAudioId, favorite=$targetFavorited")
                    }
                    // On failure, the icon reverts. For example: unselected, then set selected,
                    // then the call fails; the icon returns to unselected and the "add failed"
                    // toast shows.
                    if (!result) {
                        iv.isSelected = previousFavorited
                        applyFavoriteTint(iv, previousFavorited)
                        ToastUtil.showToastResId(
                            if (targetFavorited) StringResources.music_channel_add_song_failed
                            else StringResources.music_channel_cancel_collection_faild
                        )
                    } else {
                        // 操作成功后提示
                        ToastUtil.showToastResId(
                            if (targetFavorited) StringResources.music_loved
                            else StringResources.music_unloved
                        )
                    }
                } finally {
                    // Runs on cancellation and on exceptions too, so the operating flag cannot
                    // stay set.
                    isFavoriteOperating = false
                    this@PlaybackControlCard.favoriteStateJob = null
                }
            }
        }
    }

    // ================================================================
    // 音量控制
    // ================================================================

    private var isVolumeTracking = false

    /**
     * 初始化音量 SeekBar
     * - SeekBar 直接使用设备音量，最小值为 4
     */
    private fun setupVolume(view: View) {
        // Without the slider, there is no listener, and the initial percentage text is not
        // written.
        val sb = view.findViewById<SeekBar?>(AppResources.Id.volume_seek_bar) ?: return

        // The offline flag is read only here, once per bind.
        val isOffline = mico?.isOffline() == true
        sb.isEnabled = !isOffline

        // 初始显示当前进度
        updateVolumePercent(view, sb.progress)

        // 滑块拖动事件：进度最小限制为 4
        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Anything below 4 is pushed back to 4, which calls onProgressChanged again with
                // 4. For example, dragging to 2 shows "4%".
                val rounded = progress.coerceAtLeast(4)
                if (progress < 4) seekBar.progress = rounded

                updateVolumePercent(view, rounded)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isVolumeTracking = true
                // updateInteractionState applies the same resting color for both states.
                updateInteractionState(view, InteractionState.VOLUME)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                DetailTrack.trackFuncClick(mico, "player_volume")
                isVolumeTracking = false

                updateInteractionState(view, InteractionState.NORMAL)

                // The device gets a volume only on release, not during the drag, and the value is
                // clamped to at least 4 again.
                val deviceValue = seekBar.progress.coerceAtLeast(4)
                LogChannels.deviceLogger.info("PlaybackCard volume changed: $deviceValue")
                session?.setVolume(deviceValue)
            }
        })
    }

    // ================================================================
    // UI 更新
    // ================================================================

    /** 重置为默认空状态（切换设备或明确停止播放时） */
    private fun showDefaultState(view: View) {
        // Resetting these makes the next blank-title state fall back to this layout again, instead
        // of keeping the old song.
        hasRenderedSong = false
        lastTitle = null
        lastArtist = null
        view.findViewById<TextView>(AppResources.Id.tv_title)?.apply {
            text = context.getString(StringResources.player_not_playing)
            // Centered vertically because the artist line is hidden.
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        view.findViewById<TextView>(AppResources.Id.tv_artist)?.apply {
            visibility = View.GONE
        }
        view.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.visibility = View.GONE
        // Makes the song area non-clickable and disables the favorite icon through songInfoReady.
        setSongAreaEnabled(view, enabled = false)
        view.findViewById<ImageView?>(AppResources.Id.iv_play_pause)
            ?.setImageResource(DrawableIds.pcm_ic_play_play_filled)
    }

    /** 从 DevicePlayState 更新播放控制 */
    private fun updateFromState(view: View, state: DevicePlayState) {
        // 播放/暂停按钮
        view.findViewById<ImageView?>(AppResources.Id.iv_play_pause)?.setImageResource(
            if (state.playStatus == PlayStatus.PLAYING)
                DrawableIds.pcm_ic_play_pause_filled
            else
                DrawableIds.pcm_ic_play_play_filled
        )

        // 信息区：优先使用 SongMetadata → 缓存的 rawPlayerStatus
        val songMeta = cachedMetadata?.takeIf {
            state.audioId <= 0L || it.audioId == state.audioId
        }
        val song = state.rawPlayerStatus?.play_song_detail
        val title = view.findViewById<TextView?>(AppResources.Id.tv_title)
        val artist = view.findViewById<TextView?>(AppResources.Id.tv_artist)

        // 没有有效标题且从未显示过标题 → 显示默认空状态；否则保持上一次有效显示
        val displayTitle = songMeta?.title ?: song?.title
        // A blank title with nothing shown before switches to the default layout. A blank title
        // after an earlier song keeps the previous text.
        if (displayTitle.isNullOrBlank() && lastTitle == null) {
            showDefaultState(view)
            return
        }

        // SongMetadata 优先，回退到 rawPlayerStatus.play_song_detail
        val finalTitle = songMeta?.title ?: song?.title
        // Only non-blank titles replace the remembered one, so transitional empty states keep the
        // last song on screen.
        if (!finalTitle.isNullOrBlank()) {
            lastTitle = finalTitle
            hasRenderedSong = true
        }

        // lastTitle is non-null here, because the check above returned otherwise.
        lastTitle?.let { title?.text = it }
        title?.gravity = android.view.Gravity.START
        // A blank artist keeps the previous artist text, and the line stays visible.
        val finalArtist = songMeta?.artistName ?: song?.artist

        if (!finalArtist.isNullOrBlank()) {
            lastArtist = finalArtist
        }
        lastArtist?.let { artist?.text = it }
        artist?.visibility = View.VISIBLE
        view.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.visibility = View.VISIBLE
        // Makes the song area clickable; the favorite icon still needs favoriteCapabilityEnabled
        // before it enables.
        setSongAreaEnabled(view, true)
        // Repeated state pushes for the same song do not re-query, because updateFavoriteUi
        // returns on an unchanged key.
        view.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.let { updateFavoriteUi(it) }
    }

    private fun updateFavoriteUi(ivFavorite: ImageView) {
        // On unsupported devices, setupFavorite has already disabled the icon.
        if (!MicoDeviceUtils.isLoveSupported()) return
        // Skipped during a toggle so the optimistic icon state is not overwritten.
        if (isFavoriteOperating) return
        val ds = session ?: return
        val cs = ds

        val portalBinding = sessionPlayerService ?: return
        val status = cs.state.value

        // 当前 audioId：优先播放器状态，其次缓存 metadata。
        val targetAudioId = status.audioId.takeIf { it > 0 } ?: cachedMetadata?.audioId ?: 0L
        // Without an audioId, the icon is disabled only before any song has been shown; afterwards
        // its current look is kept.
        if (targetAudioId <= 0L) {
            // 没有 audioId：尚未渲染过歌曲时禁用收藏，否则保持现状。
            if (!hasRenderedSong) {
                favoriteCapabilityEnabled = false
                setFavoriteDisabled(ivFavorite)
            }
            return
        }

        val owner = resolveLifecycleOwner() ?: return
        val requestKey = "${status.deviceId}:$targetAudioId"
        // The same device and song were already queried, so nothing is sent again.
        if (favoriteStateRequestKey == requestKey) return

        // Cancels the query for the previous song before replacing the key.
        this.favoriteStateJob?.cancel()
        favoriteStateRequestKey = requestKey
        // Captures the new generation. For example, the query captures 3 and a click then bumps
        // the counter to 4; when the reply arrives, 3 != 4 and it is dropped.
        val generation = ++favoriteRequestGeneration
        this.favoriteStateJob = owner.lifecycleScope.launch {
            // Suspends on the lifecycle scope, so the card's state may change before the reply
            // arrives.
            val favoriteState = portalBinding.getFavoriteState(status.deviceId, targetAudioId)
            // Drops the reply if a newer query or a click superseded it, or a toggle is running.
            if (generation != favoriteRequestGeneration || isFavoriteOperating) return@launch
            val latestSession = session ?: return@launch
            // Recomputes the audioId the same way as before the call, to detect a song change
            // during the wait.
            val latestAudioId = latestSession.state.value.audioId.takeIf { it > 0 }
                ?: cachedMetadata?.audioId ?: 0L

            // 仅在设备与歌曲未切换时更新 UI
            if (latestSession.deviceId != status.deviceId || latestAudioId != targetAudioId) return@launch

            // Stored so later calls to applyFavoriteEnabled respect the capability.
            favoriteCapabilityEnabled = favoriteState.canFavorite
            if (!favoriteState.canFavorite) {
                setFavoriteDisabled(ivFavorite)
                return@launch
            }

            // Selection mirrors the server state, and the tint follows it.
            ivFavorite.isSelected = favoriteState.isFavorited
            applyFavoriteTint(ivFavorite, favoriteState.isFavorited)
            applyFavoriteEnabled(ivFavorite)
        }
    }

    /** 刷新收藏状态：取消当前查询并重新拉取 canFavorite + isFavorited */
    fun refreshFavoriteState() {
        // Bumping the generation drops any pending reply, and clearing the key forces a fresh
        // query even for the same song.
        favoriteRequestGeneration++
        this.favoriteStateJob?.cancel()
        this.favoriteStateJob = null
        favoriteStateRequestKey = null
        rootView?.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.let {
            updateFavoriteUi(it)
        }
    }

    /**
     * 通过 PlaybackMetadataObserver 提交的 SongMetadata 更新 UI。
     * 使用 audioId 比对过滤旧歌曲的 metadata 推送。
     */
    private fun updateMetadataUI(view: View, metadata: SongMetadata) {
        // A missing session counts as audioId 0, which accepts any metadata.
        val currentGid = session?.state?.value?.audioId ?: 0L
        // Drops the push only when both ids are positive and differ. For example, current 5 with
        // metadata 6 is dropped, while current 0 with metadata 6 is applied.
        if (currentGid > 0 && metadata.audioId > 0 && metadata.audioId != currentGid) return
        // Writes directly to the views without updating lastTitle, lastArtist or hasRenderedSong.
        view.findViewById<TextView?>(AppResources.Id.tv_title)?.text = metadata.title
        view.findViewById<TextView?>(AppResources.Id.tv_artist)?.text = metadata.artistName
        view.findViewById<ImageView?>(AppResources.Id.iv_favorite)?.visibility = View.VISIBLE
    }

    private fun updateVolumePercent(view: View, deviceProgress: Int) {
        // Only the text is clamped. For example, 150 shows "100%" and -3 shows "0%".
        view.findViewById<TextView?>(AppResources.Id.tv_volume_percent)?.text =
            "${deviceProgress.coerceIn(0, 100)}%"
    }


    private fun evaluateColor(startColor: Int, endColor: Int, fraction: Float): Int {
        // Interpolates each ARGB channel: a fraction of 0 gives startColor and 1 gives endColor.
        return COLOR_EVALUATOR.evaluate(fraction, startColor, endColor) as Int
    }

    private fun updateInteractionState(view: View, state: InteractionState) {
        val ctx = view.context
        // Both states get the same accent color; the state argument does not change the result.
        val restingColor = ContextCompat.getColor(ctx, ColorResources.color_bg_accent_system)
        val sb = view.findViewById<PressExpandableSeekBar?>(AppResources.Id.volume_seek_bar) ?: return
        // 静止时始终保持高亮
        sb.restingProgressColor = restingColor
    }

    private fun resolveLifecycleOwner(): LifecycleOwner? {
        var context: android.content.Context? = rootView?.context
        // Unwraps ContextWrapper layers until one of them is a LifecycleOwner; a null rootView
        // gives null.
        while (context is android.content.ContextWrapper) {
            if (context is LifecycleOwner) return context
            context = context.baseContext
        }
        // Checks the innermost non-wrapper context too.
        return context as? LifecycleOwner
    }

    // ================================================================
    // 释放
    // ================================================================

    override fun onDetach() {
        interactionAnimator?.cancel()
        interactionAnimator = null
        // Cancels the collectors first, so that no emission writes to views while the references
        // below are cleared.
        collectJob?.cancel()
        collectJob = null
        metadataJob?.cancel()
        metadataJob = null
        favoriteStateJob?.cancel()
        favoriteStateJob = null
        favoriteStateRequestKey = null
        // The bump also invalidates a query reply that arrives after cancellation.
        favoriteRequestGeneration++
        // 非池化模式下重置自建的观察器
        if (poolDeviceId == null) {
            // Only the locally built observer is reset; a pooled observer is left to the pool.
            metadataObserver?.reset()
        }
        metadataObserver = null
        session = null
        // Releases only sessions this card acquired; a reused current session is not released.
        poolDeviceId?.let { PlayerSessionPool.release(it) }
        poolDeviceId = null
        cachedMetadata = null
        rootView = null
    }

    companion object {
        private const val INTERACTION_ANIMATION_DURATION_MS = 300L
        /**
         * The extra name under which the cover click passes the device id to the player page.
         */
        private const val PLAYER_DEVICE_ID_KEY = "extra_device_id"
        private val INTERACTION_INTERPOLATOR = PathInterpolator(0.25f, 0.1f, 0.25f, 1f)
        /**
         * A single shared ArgbEvaluator is used for all color interpolation.
         */
        private val COLOR_EVALUATOR = ArgbEvaluator()
    }
}
