/*
 * Plays alarm ring previews through one shared MediaPlayer and reports each start and stop to
 * weakly held listeners. togglePlay either stops the ring that is playing or calls playRing.
 * playRing sends URLs containing certain markers through the audio bridge to be resolved first and
 * passes all others straight to startPlayback. startPlayback routes the URL through
 * resolveProxyUrl, prepares it asynchronously and arms a 3-second timeout. A generation counter,
 * bumped on every start and stop, makes late prepare, completion and error callbacks from
 * superseded requests do nothing. startListening, which also calls init, takes audio focus and
 * watches call state so that focus loss or a call stops playback; stopListening and release undo
 * this.
 */
package com.xiaomi.mico.detailpages.reminder

import app.diagnostics.LogChannels
import app.res2.StringResources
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
import java.lang.ref.WeakReference

/**
 * 全局铃声播放管理器。
 *
 * 职责：
 * - 管理唯一的 MediaPlayer 实例，确保任意时刻只有一个铃声在播放
 * - 通过弱引用管理播放状态监听器 [RingListener]，监听器被回收后自动清理
 * - 监听音频焦点和电话状态，失去焦点 / 来电时自动停止播放
 * - 播放 URL 支持两种模式：直接播放和通过缓存代理播放
 */
object RingPlayerManager {

    /** 铃声状态变更回调。 */
    interface RingListener {
        /**
         * 铃声播放状态变化。
         *
         * - playing=true 时 ring 为当前正在播放的铃声。
         * - playing=false 时表示已停止：ring 为停止的铃声，整体停止（如 [stopPlayback]）时为 null。
         */
        fun onRingChanged(ring: RemoteResponse.AlarmRing?, playing: Boolean)
    }

    /**
     * Main-looper handler used for the prepare timeout and to bring bridge results back before
     * they touch player state.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 用弱引用持有监听器，[addListener] / 分发 / [removeListener] 时清理已回收的引用。
     */
    private val listeners = mutableListOf<WeakReference<RingListener>>()

    /**
     * Weak reference to the application context set in init, used only for failure toasts; if it
     * has been cleared, no toast appears.
     */
    private var contextRef: WeakReference<Context>? = null
    private var player: MediaPlayer? = null
    private var audioManager: AudioManager? = null
    private var currentRing: RemoteResponse.AlarmRing? = null
    private var phoneStateListener: PhoneStateListener? = null
    private var telephonyManager: TelephonyManager? = null
    /**
     * True only from onPrepared until the next stop, completion or error; while a URL is resolving
     * or preparing it stays false even though currentRing is set.
     */
    private var ready = false
    /**
     * Each MediaPlayer listener captures the value current when it was attached and ignores its
     * event once the counter has moved on.
     */
    private var generation = 0L
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Pending timeout task, kept so that it can be removed from mainHandler.
     */
    private var timeoutRunnable: Runnable? = null

    fun init(context: Context) {
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: init")
        contextRef = WeakReference(context.applicationContext)
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    fun addListener(listener: RingListener) {
        // Collected references are dropped first, so the duplicate check and the logged count see
        // only live listeners.
        listeners.removeAll { it.get() == null }
        // Compared by identity, so adding the same listener twice keeps a single entry.
        if (listeners.any { it.get() === listener }) return
        listeners.add(WeakReference(listener))
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: addListener count=" + listeners.size)
    }

    fun removeListener(listener: RingListener) {
        listeners.removeAll { it.get() == null || it.get() === listener }
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: removeListener count=" + listeners.size)
    }

    fun startListening(context: Context) {
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: startListening")
        init(context)
        requestAudioFocus()
        registerPhoneStateListener(context)
    }

    fun stopListening() {
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: stopListening")
        unregisterPhoneStateListener()
        abandonAudioFocus()
    }

    fun release() {
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: release")
        // Playback is stopped before the listeners are cleared, so they still receive the final
        // stopped notification.
        stopPlayback()
        stopListening()
        audioManager = null
        telephonyManager = null
        listeners.clear()
    }

    fun getCurrentRing(): RemoteResponse.AlarmRing? = currentRing

    /**
     * Reports ready, so a ring that is still resolving or preparing counts as not playing.
     */
    fun isPlaying(): Boolean = ready

    fun togglePlay(deviceId: String, ring: RemoteResponse.AlarmRing) {
        val ringId = ring.id.orEmpty()
        LogChannels.detailPages.info(
            "[DetailPages] RingPlayerManager: togglePlay ringId=" + ringId.takeLast(6) +
                ", hasPlayUrl=" + !ring.playUrl.isNullOrBlank()
        )
        // A ring without a URL is ignored and leaves the current playback untouched.
        if (ring.playUrl.isNullOrBlank()) {
            LogChannels.detailPages.warn(
                "[DetailPages] RingPlayerManager: togglePlay failed reason=missingPlayUrl ringId=" + ringId.takeLast(6)
            )
            return
        }
        // 只有真正正在播放的才停止；准备中 (ready=false) 点击视为要重新开始播放
        if (currentRing?.name == ring.name && ready) {
            // Rings are matched by name alone here, so two rings sharing a name toggle as one.
            stopPlayback()
            return
        }
        playRing(deviceId, ring)
    }

    fun stopPlayback() {
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: stopPlayback hasCurrentRing=" + (currentRing != null))
        cancelPrepareTimeout()
        // Bumping the generation turns any pending callback from the released player into a no-op.
        generation++
        releasePlayer()
        currentRing = null
        ready = false
        // A null ring tells listeners that playback stopped as a whole rather than for one ring.
        notifyListeners(null, false)
    }

    /**
     * 准备超时 timer 管理：在 [startPlayback] 中调度，
     * [onPrepared]、[stopPlayback] 等处通过 [cancelPrepareTimeout] 取消。
     */
    private fun schedulePrepareTimeout() {
        // Only one timeout is pending at a time; rescheduling drops the earlier one.
        cancelPrepareTimeout()
        val runnable = Runnable { onPrepareTimeout() }
        timeoutRunnable = runnable
        mainHandler.postDelayed(runnable, PREPARE_TIMEOUT_MS)
    }

    private fun cancelPrepareTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    private fun onPrepareTimeout() {
        // Acts only while a ring is still preparing; once ready is true or the ring has been
        // cleared, there is nothing to time out.
        if (ready || currentRing == null) return
        LogChannels.detailPages.warn(
            "[DetailPages] RingPlayerManager: prepare failed reason=timeout timeoutMs=" + PREPARE_TIMEOUT_MS
        )
        val ctx = contextRef?.get()
        if (ctx != null) {
            Toast.makeText(ctx, StringResources.alarm_play_fail_tip, Toast.LENGTH_SHORT).show()
        }
        stopPlayback()
    }

    private fun playRing(deviceId: String, ring: RemoteResponse.AlarmRing) {
        generation++
        cancelPrepareTimeout()
        val wasPlaying = player?.isPlaying == true
        // If audio is actually playing, a full stop reports a null ring. Otherwise, a previous
        // ring that was still resolving or preparing is reported stopped by itself, and the player
        // is left for startPlayback to reset.
        if (wasPlaying) {
            stopPlayback()
        } else {
            val wasPaused = currentRing
            currentRing = null
            ready = false
            wasPaused?.let { notifyListeners(it, false) }
        }

        // togglePlay has already rejected blank URLs, so this is never empty here.
        val url = ring.playUrl.orEmpty()

        // 先记录 currentRing 并置 ready=false
        currentRing = ring
        // Set before resolving so that isCurrentRing can later tell whether the bridge's answer
        // still matches the latest request.
        ready = false

        // cp / ai_music_search 链接需先解析出可播放 URL，其余直接播放
        if (url.contains("cp_resource_locator") ||
            url.contains("ai_music_search")
        ) {
            // The result arrives asynchronously through RingUrlCallback.
            resolvePlayableUrl(deviceId, ring, url)
        } else {
            startPlayback(ring, url)
        }
    }

    private fun resolvePlayableUrl(deviceId: String, ring: RemoteResponse.AlarmRing, url: String) {
        MicoFactory.getAlarmRingAudioBridge().resolvePlayableUrl(deviceId, url, RingUrlCallback(ring))
    }

    /**
     * Both outcomes are posted to mainHandler, so on this path player state is changed only on the
     * main looper.
     */
    private class RingUrlCallback(
        private val ring: RemoteResponse.AlarmRing,
    ) : IAlarmRingAudioBridge.Callback {
        override fun onFailure(e: Throwable) {
            LogChannels.detailPages.error(
                "[DetailPages] RingPlayerManager: resolve playable url failed ringId=" +
                    ring.id.orEmpty().takeLast(6),
                e
            )
            mainHandler.post { failPlayback(ring) }
        }

        override fun onSuccess(url: String) {
            mainHandler.post { applyPlayableUrl(ring, url) }
        }
    }

    private fun applyPlayableUrl(ring: RemoteResponse.AlarmRing, url: String) {
        // A late answer for a ring that has since been stopped or replaced is dropped.
        if (!isCurrentRing(ring)) return
        startPlayback(ring, url)
    }

    private fun failPlayback(ring: RemoteResponse.AlarmRing) {
        // A failure for a stale request is ignored; only the current ring is cleared, reported
        // stopped and toasted.
        if (isCurrentRing(ring)) {
            currentRing = null
            ready = false
            notifyListeners(ring, false)
            val ctx = contextRef?.get()
            if (ctx != null) {
                Toast.makeText(ctx, StringResources.alarm_play_fail_tip, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns the bridge's proxy address only when it is non-blank and differs from the input. A
     * throwing bridge, or a null, blank or identical result, falls back to the original URL.
     */
    private fun resolveProxyUrl(url: String): String {
        val proxyUrl: String? = try {
            MicoFactory.getAlarmRingAudioBridge().proxyUrl(url)
        } catch (e: Exception) {
            LogChannels.detailPages.error("[DetailPages] RingPlayerManager: resolve proxy url failed", e)
            null
        }
        if (proxyUrl != null && !proxyUrl.isBlank() && proxyUrl != url) {
            LogChannels.detailPages.info("[DetailPages] RingPlayerManager: use proxy cache url")
            return proxyUrl
        }
        LogChannels.detailPages.info(
            "[DetailPages] RingPlayerManager: proxy unavailable, fallback to direct url, proxyUrl=" +
                proxyUrl?.take(60)
        )
        return url
    }

    private fun startPlayback(ring: RemoteResponse.AlarmRing, playUrl: String) {
        try {
            // 复用已有 MediaPlayer；reset 失败时释放并重新创建
            player?.let {
                try {
                    it.reset()
                } catch (e: Exception) {
                    LogChannels.detailPages.error("[DetailPages] RingPlayerManager: reset player failed, recreate", e)
                    try {
                        it.release()
                    } catch (ignored: Exception) {
                    }
                    player = null
                }
            }
            val mp = player ?: MediaPlayer().also { player = it }

            // 是否走缓存代理由 resolveProxyUrl 决定
            val realUrl = resolveProxyUrl(playUrl)

            mp.setDataSource(realUrl)
            mp.isLooping = false
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            currentRing = ring
            ready = false
            // This supersedes the increment made in playRing. For example, generation 4 becomes 5
            // in playRing and 6 here; a stop then makes it 7, so onPrepared with 6 returns at
            // once.
            val gen = ++generation

            mp.setOnPreparedListener { onPrepared(gen, ring, it) }
            mp.setOnCompletionListener { onPlaybackCompleted(gen, it) }
            mp.setOnErrorListener { p, what, extra -> onPlaybackError(gen, p, what, extra) }
            // Armed before prepareAsync so that a prepare that never reports back is ended after
            // PREPARE_TIMEOUT_MS.
            schedulePrepareTimeout()
            mp.prepareAsync()
        } catch (e: Exception) {
            // Any failure while setting the source or starting to prepare clears state, releases
            // the player and reports a general stop.
            LogChannels.detailPages.error(
                "[DetailPages] RingPlayerManager: startPlayback failed ringId=" + ring.id.orEmpty().takeLast(6),
                e
            )
            currentRing = null
            ready = false
            releasePlayer()
            notifyListeners(null, false)
        }
    }

    /** 检查 [ring] 是否仍是当前希望播放的铃声（用于异步解析完成后确认不是旧请求）。 */
    private fun isCurrentRing(ring: RemoteResponse.AlarmRing): Boolean =
        currentRing?.name == ring.name && currentRing?.query.orEmpty() == ring.query.orEmpty()

    private fun onPrepared(gen: Long, ring: RemoteResponse.AlarmRing, mp: MediaPlayer) {
        // Ignores a prepare from a request that a later start or stop has replaced.
        if (gen != generation) return
        cancelPrepareTimeout()
        currentRing = ring
        ready = true
        // The player starts only after preparation, and listeners learn of it only after start has
        // been called.
        mp.start()
        notifyListeners(ring, true)
        LogChannels.detailPages.info("[DetailPages] RingPlayerManager: playing ringId=" + ring.id.orEmpty().takeLast(6))
    }

    private fun onPlaybackCompleted(gen: Long, mp: MediaPlayer) {
        if (gen != generation) return
        cancelPrepareTimeout()
        val wasRing = currentRing
        currentRing = null
        ready = false
        notifyListeners(wasRing, false)
        // The finished player is released, so the next ring creates a fresh MediaPlayer.
        releasePlayer()
    }

    private fun onPlaybackError(gen: Long, mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (gen != generation) return false
        LogChannels.detailPages.warn("[DetailPages] RingPlayerManager: MediaPlayer error what=$what extra=$extra")
        cancelPrepareTimeout()
        val wasRing = currentRing
        currentRing = null
        ready = false
        releasePlayer()
        notifyListeners(wasRing, false)
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true
    }

    private fun releasePlayer() {
        val mp = player ?: return
        try {
            // Stops only if the player is playing; a failure is logged, and the reference is
            // dropped either way.
            if (mp.isPlaying) mp.stop()
            mp.release()
        } catch (e: Exception) {
            LogChannels.detailPages.error("[DetailPages] RingPlayerManager: release player failed", e)
        }
        player = null
    }

    private fun notifyListeners(ring: RemoteResponse.AlarmRing?, playing: Boolean) {
        listeners.removeAll { it.get() == null }
        listeners.forEach { it.get()?.onRingChanged(ring, playing) }
    }

    private fun requestAudioFocus() {
        val am = audioManager ?: return
        // Any earlier focus listener is given up first, so only one is held.
        abandonAudioFocus()
        focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS -> {
                    LogChannels.detailPages.debug("[DetailPages] RingPlayerManager: audio focus lost (" + focusChange + ")")
                    // Transient and permanent losses are treated alike, but only a ring that has
                    // reached ready is stopped; other focus changes are ignored.
                    if (ready) stopPlayback()
                }
            }
        }
        am.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    private fun abandonAudioFocus() {
        focusListener?.let { audioManager?.abandonAudioFocus(it) }
        focusListener = null
    }

    @Suppress("DEPRECATION")
    private fun registerPhoneStateListener(context: Context) {
        val tm = telephonyManager ?: return
        // Any earlier call-state listener is removed before a new one is registered.
        unregisterPhoneStateListener()
        phoneStateListener = CallStateListener()
        @Suppress("DEPRECATION")
        try {
            // If registration throws SecurityException, it is logged, and calls will not stop
            // playback.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: SecurityException) {
            LogChannels.detailPages.error(
                "[DetailPages] RingPlayerManager: register phone state failed reason=permissionDenied",
                e
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun unregisterPhoneStateListener() {
        phoneStateListener?.let { telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE) }
        phoneStateListener = null
    }

    private class CallStateListener : PhoneStateListener() {
        @Suppress("DEPRECATION")
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            // Only ringing or an active call stops playback; the idle state is ignored.
            if (state == TelephonyManager.CALL_STATE_RINGING ||
                state == TelephonyManager.CALL_STATE_OFFHOOK
            ) {
                LogChannels.detailPages.debug("[DetailPages] RingPlayerManager: call state=" + state + ", pausing playback")
                // isPlaying checks ready, so a ring that is still preparing is not stopped here.
                if (isPlaying()) stopPlayback()
            }
        }
    }

    /** 准备超时时长（毫秒）。 */
    private const val PREPARE_TIMEOUT_MS = 3_000L

}
