/*
 * Plays one alarm ring preview at a time through a single shared MediaPlayer, and tells weakly
 * held listeners each time the current ring or its playing flag changes. togglePlay stops the ring
 * or starts it. startPlayback either has the audio bridge resolve the link for the device or goes
 * straight to prepareAndPlay, which prepares asynchronously under a three-second timeout. Every
 * start and stop moves playToken, and each MediaPlayer callback checks the token it was built
 * with, so callbacks from a replaced playback do nothing. startListening fills appContext and the
 * system managers through init; toasts, focus handling and call handling depend on them, and no
 * lock guards the shared state.
 */
package com.xiaomi.mico.detailpages.reminder

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.widget.Toast
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.music.IAlarmRingAudioBridge
import app.upload.AppLogger
import res.StringRes
import java.lang.ref.WeakReference

/**
 * 闹钟铃声播放单例。
 *
 * 播放控制使用 Android 原生 [MediaPlayer]。
 */
object AlarmRingPlayer {
    /**
     * 铃声变化监听器
     */
    interface RingListener {
        /**
         * 铃声变化时触发
         *
         * @param ring 铃声信息
         */
        fun onRingChanged(
            ring: RemoteResponse.AlarmRing?,
            isPlaying: Boolean,
        )
    }

    /**
     * Runs the prepare timeout and receives the bridge callbacks, so those paths change the shared
     * state on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 监听器列表，持有注册过的监听器，避免重复添加
     */
    private val listeners = mutableListOf<WeakReference<RingListener>>()

    /**
     * 当前正在播放的铃声
     */
    private var currentRing: RemoteResponse.AlarmRing? = null

    /**
     * 是否正在播放当前铃声
     */
    private var playing = false

    /**
     * 使用 Android 原生 [MediaPlayer] 播放铃声
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * MediaPlayer 异步准备三秒超时检测
     */
    private var timeoutTask: Runnable? = null

    /**
     * [MediaPlayer] 播放令牌，每次新播放递增
     */
    private var playToken: Long = 0

    /**
     * 音频管理器，用于申请音频焦点
     */
    private var audioManager: AudioManager? = null

    /**
     * 焦点变化监听
     */
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null

    /**
     * 电话服务
     */
    private var telephonyManager: TelephonyManager? = null

    /**
     * 电话状态监听
     */
    private var phoneListener: PhoneStateListener? = null

    /**
     * 初始化
     *
     * @param context Context，会自动取 applicationContext
     */
    fun init(context: Context) {
        AppLogger.logger.info("[DetailPages] RingPlayerManager: init")
        // Only a weak reference to the application context is kept, and it is read only for the
        // failure toasts, which are skipped once it is cleared or before init runs.
        appContext = WeakReference(context.applicationContext)
        // `as?` leaves a manager null when the service is missing; requestAudioFocus and
        // registerPhoneListener then return without doing anything.
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    /**
     * Stays null until init runs.
     */
    private var appContext: WeakReference<Context>? = null

    /**
     * 释放所有资源
     */
    fun release() {
        AppLogger.logger.info("[DetailPages] RingPlayerManager: release")
        // Playback stops before the listeners are cleared, so they still receive the final (null,
        // false) notification.
        stopPlayback()
        stopListening()
        // The managers are dropped after stopListening; startListening calls init again, so it can
        // follow a release.
        audioManager = null
        telephonyManager = null
        listeners.clear()
    }

    /**
     * 切换铃声播放状态：正在播放同名铃声时停止，否则开始播放
     *
     * @param deviceId 设备 ID，用于 needsResolution 时查找播放链接
     * @param ring     要播放的铃声
     */
    fun togglePlay(
        deviceId: String,
        ring: RemoteResponse.AlarmRing,
    ) {
        // Only the last six characters of the id are logged.
        AppLogger.logger.info("[DetailPages] RingPlayerManager: togglePlay ringId=${ring.id.orEmpty().takeLast(6)}, hasPlayUrl=${!ring.playUrl.isNullOrBlank()}")
        // A ring without a play URL is ignored and listeners are not notified, so their state
        // stays as it was.
        if (ring.playUrl.isNullOrBlank()) {
            AppLogger.logger.warn("[DetailPages] RingPlayerManager: togglePlay failed reason=missingPlayUrl ringId=${ring.id.orEmpty().takeLast(6)}")
            return
        }

        // Matching uses the name only. Tapping a playing ring named A again stops it; tapping
        // another ring, or A while it is still preparing (playing false), restarts it.
        if (currentRing?.name == ring.name && playing) {
            stopPlayback()
        } else {
            startPlayback(deviceId, ring)
        }
    }

    /**
     * 获取当前播放状态
     *
     * @return 是否正在播放
     */
    fun isStarted(): Boolean = playing

    /**
     * 停止播放
     * <p>释放 MediaPlayer，并通知监听者当前闹钟已停止播放</p>
     */
    fun stopPlayback() {
        AppLogger.logger.info("[DetailPages] RingPlayerManager: stopPlayback hasCurrentRing=${currentRing != null}")
        cancelPrepareTimeout()
        // Callbacks holding the old token return early, so a late onPrepared cannot start a
        // stopped ring.
        playToken++
        releasePlayer()
        currentRing = null
        playing = false
        // Listeners get null rather than the stopped ring.
        notifyListeners(null, false)
    }

    /**
     * 获取当前正在播放的铃声
     *
     * @return 当前铃声，未播放时返回 null
     */
    fun getCurrentRing(): RemoteResponse.AlarmRing? = currentRing

    /**
     * 添加铃声变化监听器，自动去重
     * @param listener 监听器
     */
    fun addListener(listener: RingListener) {
        // 移除已被 GC 的弱引用
        listeners.removeAll { it.get() == null }
        // 防重复添加
        if (listeners.any { it.get() === listener }) return
        // Only a weak reference is stored, so an owner that never calls removeListener can still
        // be collected; its entry is pruned on the next add, remove or notify.
        listeners.add(WeakReference(listener))
        AppLogger.logger.info("[DetailPages] RingPlayerManager: addListener count=${listeners.size}")
    }

    /**
     * 移除铃声变化监听器
     * @param listener 监听器
     */
    fun removeListener(listener: RingListener) {
        // Cleared references go out together with the given listener; removing a listener that was
        // never added only prunes.
        listeners.removeAll { ref ->
            val stored = ref.get()
            stored == null || stored === listener
        }
        AppLogger.logger.info("[DetailPages] RingPlayerManager: removeListener count=${listeners.size}")
    }

    /**
     * 初始化后申请音频焦点并注册来电状态监听
     */
    fun startListening(context: Context) {
        AppLogger.logger.info("[DetailPages] RingPlayerManager: startListening")
        // init must run first so the focus request and the call listener find the managers.
        init(context)
        // Focus is held for the whole listening session, not for each playback; losing it stops a
        // playing ring in onAudioFocusChange.
        requestAudioFocus()
        registerPhoneListener(context)
    }

    /**
     * 停止监听
     * <p>解绑电话状态监听并放弃音频焦点</p>
     */
    fun stopListening() {
        AppLogger.logger.info("[DetailPages] RingPlayerManager: stopListening")
        // Both steps do nothing when nothing was registered, so this can run without a preceding
        // startListening.
        unregisterPhoneListener()
        abandonAudioFocus()
    }

    /**
     * A null query counts as empty, so a ring with query null matches one with query "". Only the
     * bridge callbacks use this, to check that the resolved link still belongs to currentRing.
     */
    private fun isSameRing(ring: RemoteResponse.AlarmRing): Boolean =
        currentRing?.name == ring.name &&
            (currentRing?.query ?: "") == (ring.query ?: "")

    private fun startPlayback(
        deviceId: String,
        ring: RemoteResponse.AlarmRing,
    ) {
        // Moving the token first silences the old player's callbacks even when the branch below
        // does not call stopPlayback.
        playToken++
        val playUrl = ring.playUrl.orEmpty()

        // An audible player is fully released through stopPlayback, which notifies (null, false);
        // otherwise the previous ring, if any, is reported stopped by name, and the old player is
        // kept for prepareAndPlay to reset.
        if (mediaPlayer?.isPlaying == true) {
            stopPlayback()
        } else {
            cancelPrepareTimeout()
            val previous = currentRing
            playing = false
            currentRing = null
            if (previous != null) {
                notifyListeners(previous, false)
            }
        }

        // currentRing is set before resolution or preparation so togglePlay and isSameRing see it,
        // while playing stays false until onPrepared.
        currentRing = ring
        playing = false

        if (needsResolution(playUrl)) {
            resolveAndPlay(deviceId, ring, playUrl)
        } else {
            prepareAndPlay(ring, playUrl)
        }
    }

    /**
     * A URL with either marker is sent to the bridge together with the device id; every other URL
     * is played as it is.
     */
    private fun needsResolution(url: String): Boolean =
        url.contains("cp_resource_locator") || url.contains("ai_music_search")

    /**
     * 对资源定位符和 AI 搜索链接去获取真实播放链接
     *
     * @param deviceId 设备 id
     * @param ring 铃声
     * @param url 播放链接
     */
    private fun resolveAndPlay(deviceId: String, ring: RemoteResponse.AlarmRing, url: String) {
        // No prepare timeout runs while the link is resolved; it is scheduled only after the
        // result reaches prepareAndPlay.
        MicoFactory.getAlarmRingAudioBridge().resolvePlayableUrl(deviceId, url, PlayableUrlCallback(ring))
    }

    /**
     * 准备并播放
     *
     * @param ring 铃声
     * @param url 播放链接
     */
    private fun prepareAndPlay(
        ring: RemoteResponse.AlarmRing,
        url: String,
    ) {
        // Any failure during setup, such as a rejected data source, lands in the catch below,
        // which clears the state, releases the player and notifies (null, false).
        try {
            mediaPlayer?.let { player ->
                try {
                    // reset returns a reused player to the idle state so setDataSource can be
                    // called; if reset throws, the player is released and a new one is created on
                    // the next line.
                    player.reset()
                } catch (e: Exception) {
                    AppLogger.logger.error("[DetailPages] RingPlayerManager: reset player failed, recreate", e)
                    try {
                        player.release()
                    } catch (_: Exception) {
                    }
                    mediaPlayer = null
                }
            }

            val player = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
            player.setDataSource(resolveProxyUrl(url))
            player.isLooping = false
            player.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // Set again because the resolution path reaches this method later.
            currentRing = ring
            playing = false

            // Each prepare gets its own token, which the three callbacks capture. With playToken
            // at 4, they compare against 5, and any later start or stop that moves playToken past
            // 5 makes them return early.
            val token = playToken + 1
            playToken = token
            player.setOnPreparedListener { onPrepared(token, ring, it) }
            player.setOnCompletionListener { onPlaybackCompleted(token, it) }
            player.setOnErrorListener { activePlayer, what, extra ->
                onPlaybackError(token, activePlayer, what, extra)
            }
            // Scheduled before prepareAsync, so a prepare that never finishes is still ended.
            schedulePrepareTimeout()
            player.prepareAsync()
        } catch (e: Exception) {
            AppLogger.logger.error("[DetailPages] RingPlayerManager: startPlayback failed ringId=${ring.id.orEmpty().takeLast(6)}", e)
            currentRing = null
            playing = false
            releasePlayer()
            notifyListeners(null, false)
        }
    }

    private fun resolveProxyUrl(url: String): String {
        val proxyUrl = try {
            // 走 IAlarmRingAudioBridge 获取代理缓存 URL
            MicoFactory.getAlarmRingAudioBridge().proxyUrl(url)
        } catch (e: Exception) {
            AppLogger.logger.error("[DetailPages] RingPlayerManager: resolve proxy url failed", e)
            null
        }
        // The proxy is used only when its result is non-blank and differs from the input; an
        // exception, null, blank or identical result falls back to the direct URL.
        val useProxy = !proxyUrl.isNullOrBlank() && proxyUrl != url
        if (useProxy) {
            AppLogger.logger.info("[DetailPages] RingPlayerManager: use proxy cache url")
        } else {
            // At most 60 characters of the proxy URL are logged.
            AppLogger.logger.info("[DetailPages] RingPlayerManager: proxy unavailable, fallback to direct url, proxyUrl=${proxyUrl?.take(60)}")
        }
        return if (useProxy) proxyUrl!! else url
    }

    private fun onPrepared(
        token: Long,
        ring: RemoteResponse.AlarmRing,
        player: MediaPlayer,
    ) {
        // A stale callback returns without starting its player.
        if (token != playToken) return
        cancelPrepareTimeout()
        currentRing = ring
        playing = true
        player.start()
        notifyListeners(ring, true)
        AppLogger.logger.info("[DetailPages] RingPlayerManager: playing ringId=${ring.id.orEmpty().takeLast(6)}")
    }

    private fun onPlaybackCompleted(
        token: Long,
        player: MediaPlayer,
    ) {
        if (token != playToken) return
        cancelPrepareTimeout()
        val ring = currentRing
        currentRing = null
        playing = false
        notifyListeners(ring, false)
        // Listeners get the finished ring first; the player is then released, so the next start
        // creates a new MediaPlayer.
        releasePlayer()
    }

    private fun onPlaybackError(
        token: Long,
        player: MediaPlayer,
        what: Int,
        extra: Int,
    ): Boolean {
        // Returning false for a stale token lets MediaPlayer go on to its completion callback,
        // which also checks the token.
        if (token != playToken) return false
        AppLogger.logger.warn("[DetailPages] RingPlayerManager: MediaPlayer error what=$what extra=$extra")
        cancelPrepareTimeout()
        val ring = currentRing
        currentRing = null
        playing = false
        releasePlayer()
        notifyListeners(ring, false)
        // Returning true marks the error as handled, so the completion callback is not called for
        // it.
        return true
    }

    private fun schedulePrepareTimeout() {
        cancelPrepareTimeout()
        timeoutTask = Runnable { onPrepareTimeout() }
        // 3000 ms after prepareAsync starts.
        mainHandler.postDelayed(timeoutTask!!, 3000)
    }

    private fun onPrepareTimeout() {
        // Acts only while a ring is set and not yet playing; once onPrepared has run, the timeout
        // does nothing.
        if (!playing && currentRing != null) {
            AppLogger.logger.warn("[DetailPages] RingPlayerManager: prepare failed reason=timeout timeoutMs=3000")
            val context = appContext?.get()
            if (context != null) {
                Toast.makeText(context, StringRes.alarm_play_fail_tip, Toast.LENGTH_SHORT).show()
            }
            // stopPlayback moves the token, so a prepare that finishes after the timeout is
            // ignored.
            stopPlayback()
        }
    }

    private fun cancelPrepareTimeout() {
        timeoutTask?.let { mainHandler.removeCallbacks(it) }
        timeoutTask = null
    }

    private fun releasePlayer() {
        try {
            mediaPlayer?.let {
                // stop is called only on a playing player; release is always tried. Errors are
                // logged, and mediaPlayer is cleared in any case.
                if (it.isPlaying) it.stop()
                it.release()
            }
        } catch (e: Exception) {
            AppLogger.logger.error("[DetailPages] RingPlayerManager: release player failed", e)
        }
        mediaPlayer = null
    }

    private fun abandonAudioFocus() {
        focusListener?.let { audioManager?.abandonAudioFocus(it) }
        focusListener = null
    }

    private fun requestAudioFocus() {
        if (audioManager == null) return
        // The old listener is abandoned first, so repeated calls do not leave several focus
        // listeners.
        abandonAudioFocus()
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            onAudioFocusChange(focusChange)
        }
        // The returned request result is not checked.
        audioManager?.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN,
        )
    }

    /**
     * 焦点切换处理
     *
     * <p>失去音频焦点时，若正在播放则停止播放。</p>
     */
    private fun onAudioFocusChange(focusChange: Int) {
        // Only full and transient losses stop playback; a loss that allows ducking keeps playing.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ||
            focusChange == AudioManager.AUDIOFOCUS_LOSS
        ) {
            AppLogger.logger.debug("[DetailPages] RingPlayerManager: audio focus lost ($focusChange)")
            if (playing) {
                stopPlayback()
            }
        }
    }

    /**
     * 注册电话状态监听
     *
     * @param context Context
     */
    private fun registerPhoneListener(context: Context) {
        // Without a telephony manager, no call listener is created.
        val tm = telephonyManager ?: return
        unregisterPhoneListener()
        phoneListener = CallStateListener()
        try {
            // A missing permission raises SecurityException, which is only logged; phoneListener
            // stays set.
            tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: SecurityException) {
            AppLogger.logger.error("[DetailPages] RingPlayerManager: register phone state failed reason=permissionDenied", e)
        }
    }

    /**
     * 解绑电话状态监听
     */
    private fun unregisterPhoneListener() {
        // LISTEN_NONE removes the call-state subscription before the reference is dropped.
        phoneListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        phoneListener = null
    }

    /**
     * Keeps the ring that was requested, so the result can be checked against currentRing when it
     * arrives.
     */
    private class PlayableUrlCallback(private val ring: RemoteResponse.AlarmRing) : IAlarmRingAudioBridge.Callback {
        override fun onSuccess(url: String) {
            // Posted to the main looper so the state changes happen on the same thread as the
            // timeout.
            mainHandler.post {
                // 回调到达时仍是当前铃声才继续播放
                if (isSameRing(ring)) {
                    // The resolved link still goes through prepareAndPlay, which tries the proxy
                    // again and starts the timeout.
                    prepareAndPlay(ring, url)
                }
            }
        }

        override fun onFailure(e: Throwable) {
            AppLogger.logger.error("[DetailPages] RingPlayerManager: resolve playable url failed ringId=${ring.id.orEmpty().takeLast(6)}", e)
            mainHandler.post {
                if (isSameRing(ring)) {
                    // Listeners receive the failed ring with false, then a failure toast appears
                    // if the context is still alive.
                    currentRing = null
                    playing = false
                    notifyListeners(ring, false)
                    appContext?.get()?.let { context ->
                        Toast.makeText(context, StringRes.alarm_play_fail_tip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun notifyListeners(
        ring: RemoteResponse.AlarmRing?,
        isPlaying: Boolean,
    ) {
        // An explicit iterator lets cleared references be removed during the walk.
        val iter = listeners.iterator()
        while (iter.hasNext()) {
            val listener = iter.next().get()
            if (listener != null) {
                listener.onRingChanged(ring, isPlaying)
            } else {
                iter.remove()
            }
        }
    }

    /**
     * 电话状态变化监听
     * <p>通话/响铃状态时停止播放，空闲状态不处理</p>
     */
    private class CallStateListener : PhoneStateListener() {
        override fun onCallStateChanged(
            state: Int,
            incomingNumber: String?,
        ) {
            super.onCallStateChanged(state, incomingNumber)
            // Ringing and off-hook both stop a playing ring; idle is ignored, so playback does not
            // resume after a call.
            if (state == TelephonyManager.CALL_STATE_RINGING ||
                state == TelephonyManager.CALL_STATE_OFFHOOK
            ) {
                AppLogger.logger.debug("[DetailPages] RingPlayerManager: call state=$state, pausing playback")
                if (playing) {
                    stopPlayback()
                }
            }
        }
    }

}
