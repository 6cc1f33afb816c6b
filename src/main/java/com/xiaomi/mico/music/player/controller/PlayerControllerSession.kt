/*
 * Keeps one device's playback state in a StateFlow in step with the remote player. It polls the
 * player status every 5000 ms, reacts to pushed EventBus events, and sends control commands as
 * remote mediaplayer calls. Each control first writes the expected result into _state and records
 * a pending status, seek target or volume/loop timestamp, then sends the command and runs a short
 * quick poll. Polled states go through mapToDeviceState, mergeWithLocalProgress and
 * reconcilePlayStatus, which keep the local expectation until the server agrees or its time window
 * ends. resume must run first, because commands launch through the nullable scope; pause cancels
 * that scope and clears pending play state.
 */
package com.xiaomi.mico.music.player.controller

import logging.Logger
import app.music.player.MusicServiceLocator
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.PlayerStatus
import com.xiaomi.mico.api.model.bean.ControlActionV2
import com.xiaomi.mico.api.model.bean.LoopType
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.api.model.bean.PlayerIndex
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.mqtt.MQTTMicoSubscriber
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设备播放控制会话。
 *
 * - 通过 MQTT / EventBus 接收设备状态事件
 * - 定时轮询接口获取进度等状态
 * - 乐观更新策略：本地操作立即更新 UI，轮询结果与本地状态进行校正
 *
 * 轮询间隔：
 * - 常规轮询：每 5000ms 轮询一次
 * - 控制操作后：快速轮询最多 3 次（间隔 500ms），获取到状态即停止
 */
class PlayerControllerSession(
    val deviceId: String,
    /**
     * 是否启用本地进度推进定时器。
     *
     * - false: 仅使用接口返回进度
     * - true: 播放中每 500ms 在本地推进进度
     */
    private val enableProgressTicker: Boolean = false
) {
    companion object {
        private const val TAG = "Session"
        /** 轮询间隔 */
        private const val POLL_INTERVAL_MS = 5000L
        /** 快速轮询次数 */
        private const val QUICK_POLL_COUNT = 3
        /** 快速轮询间隔 */
        private const val QUICK_POLL_INTERVAL_MS = 500L
        /** 操作后 pending 状态保留时长 */
        private const val PENDING_RECONCILE_WINDOW_MS = 1500L
        /** seek 之后进度容差 */
        private const val SEEK_RECONCILE_TOLERANCE_MS = 2000L
        /**
         * Backward gap between the local and server position beyond which resolveMergedPosition
         * starts holding the local position.
         */
        private const val PROGRESS_DRIFT_TOLERANCE_MS = 2000L
        /**
         * Also the amount the ticker adds on each tick, so the local position advances at about
         * real time.
         */
        private const val PROGRESS_TICK_INTERVAL_MS = 500L

        /** UI 已设置音量后在此时间窗口内保护，期间忽略服务器返回的音量 */
        private const val VOLUME_RECONCILE_WINDOW_MS = 3000L
        /**
         * How long after a UI loop-mode change mapToDeviceState keeps the local loop mode instead
         * of the server's.
         */
        private const val LOOP_MODE_RECONCILE_WINDOW_MS = 3000L
        /** 切歌操作后更长的 pending 窗口 */
        private const val SONG_SWITCH_RECONCILE_WINDOW_MS = 3000L
        /**
         * Longer window for starting playback from IDLE, because that path makes one or two remote
         * calls before its quick poll.
         */
        private const val IDLE_PLAY_RECONCILE_WINDOW_MS = 5000L
        /** 连续失败至此次数，强制将状态设为 IDLE */
        private const val MAX_FAILURES_BEFORE_IDLE = 3
    }

    /**
     * Every update replaces the whole state with a copy, so collectors always see a complete
     * snapshot.
     */
    private val _state = MutableStateFlow(DevicePlayState(deviceId = deviceId))
    val state: StateFlow<DevicePlayState> = _state.asStateFlow()

    /**
     * A non-null scope means the session is active. Every launch uses scope?, so a command issued
     * while paused still applies its optimistic update but sends nothing.
     */
    private var scope: CoroutineScope? = null
    private var pollingJob: Job? = null
    private var progressTickerJob: Job? = null
    /**
     * Set when the server lags the local position by more than 2000 ms. The ticker stops advancing
     * once position reaches it, and it is cleared when the server catches up, the audio changes or
     * playback stops.
     */
    private var progressHoldPosition: Long? = null
    /**
     * Seek target in milliseconds that polled positions are checked against until
     * pendingSeekUntil.
     */
    private var pendingSeekTarget: Long? = null
    private var pendingSeekUntil: Long = 0L

    /**
     * Optimistic play status that reconcilePlayStatus returns instead of the server's until the
     * server matches it or pendingPlayStatusUntil passes.
     */
    private var pendingPlayStatus: PlayStatus? = null
    private var pendingPlayStatusUntil: Long = 0L
    /**
     * Audio id that was playing when next, prev or playIndex was issued. Server states still
     * reporting this id are treated as stale.
     */
    private var pendingSwitchFromAudioId: Long? = null

    /** UI 设置音量时间戳 */
    private var volumeSetTimestamp: Long = 0L
    /** UI 设置循环模式时间戳 */
    private var loopModeSetTimestamp: Long = 0L
    /** 连续失败次数 */
    private var consecutiveFailures: Int = 0

    /**
     * 启动会话：注册 EventBus 接收设备事件并开始轮询进度。
     */
    fun resume() {
        // Calling resume twice without pause does nothing, so only one polling loop and
        // subscription exist.
        if (scope != null) return
        Logger.getLogger(TAG).debug("resume: name=${getDeviceName()}, deviceId=$deviceId")
        // SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs the
        // launched work and the state writes on the main thread.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // greenrobot EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // 通过 MQTT 订阅设备实时状态
        val miotDID = getMiotDID()
        MQTTMicoSubscriber.getInstance().subscribeDevice(deviceId, miotDID)

        // 开始常规轮询（每 5000ms 一次）
        startPolling()
        // 本地进度定时器：仅在需要时启用
        if (enableProgressTicker) {
            startProgressTicker()
        }
    }

    /**
     * 暂停会话：注销 EventBus 并停止轮询。
     */
    fun pause() {
        Logger.getLogger(TAG).debug("pause: name=${getDeviceName()}, deviceId=$deviceId")
        val miotDID = getMiotDID()
        MQTTMicoSubscriber.getInstance().unsubscribeDevice(miotDID)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancelling the scope stops polling, the ticker and in-flight requests, whose
        // invokeOnCancellation cancels the underlying request.
        scope?.cancel()
        scope = null
        // Job references are dropped so startProgressTicker's isActive check and
        // triggerImmediatePoll do not see jobs from the old scope.
        pollingJob = null
        progressTickerJob = null
        pendingSeekTarget = null
        clearPendingPlayStatus()
    }

    fun playOrPause() {
        // The branch is chosen from the current state, which may already be optimistic, so rapid
        // taps alternate between pause and play.
        when (_state.value.playStatus) {
            PlayStatus.PLAYING -> {
                // 乐观更新：立即设为 PAUSED
                markPendingPlayStatus(PlayStatus.PAUSED)
                _state.value = _state.value.copy(playStatus = PlayStatus.PAUSED)
                sendControlAction("pause") // 内部已触发快速轮询
            }
            PlayStatus.PAUSED -> {
                // 乐观更新：立即设为 PLAYING
                markPendingPlayStatus(PlayStatus.PLAYING)
                _state.value = _state.value.copy(playStatus = PlayStatus.PLAYING)
                sendControlAction("play") // 内部已触发快速轮询
            }
            // From IDLE there is nothing to resume. It first tries the daily recommendation, and
            // if that reports false it sends a natural-language play-music request to the device's
            // ai_service.
            PlayStatus.IDLE -> {
                // 乐观更新：立即设为 PLAYING
                markPendingPlayStatus(PlayStatus.PLAYING, IDLE_PLAY_RECONCILE_WINDOW_MS)
                _state.value = _state.value.copy(playStatus = PlayStatus.PLAYING)
                scope?.launch {
                    val playerService = MusicServiceLocator.instance.getSessionPlayerService()
                    // 尝试播放每日推荐
                    val success = playerService.playDailyRecommendationMusic(deviceId)
                    if (!success) {
                        // 如果失败，调用 ai_service 播放指令
                        val params = mapOf(
                            "nlp" to 1,
                            "tts" to 0,
                            "nlp_execute" to 1,
                            "nlp_text" to "播放音乐",
                            "tts_play" to 0,
                            "caller" to "app_android"
                        )
                        suspendUbusNoResult(deviceId, "mibrain", "ai_service", params)
                    }
                    // 触发快速轮询
                    quickPoll()
                }
            }
        }
    }

    fun next() {
        // 乐观更新：切歌后设为 PLAYING
        markPendingPlayStatus(PlayStatus.PLAYING, SONG_SWITCH_RECONCILE_WINDOW_MS, _state.value.audioId)
        _state.value = _state.value.copy(playStatus = PlayStatus.PLAYING)
        sendControlAction("next") // 内部已触发快速轮询
    }

    fun prev() {
        // 乐观更新：切歌后设为 PLAYING
        markPendingPlayStatus(PlayStatus.PLAYING, SONG_SWITCH_RECONCILE_WINDOW_MS, _state.value.audioId)
        _state.value = _state.value.copy(playStatus = PlayStatus.PLAYING)
        sendControlAction("prev") // 内部已触发快速轮询
    }

    @JvmOverloads
    fun playIndex(deviceIndex: Int, onResult: ((Boolean) -> Unit)? = null) {
        // 乐观更新：播放指定索引后设为 PLAYING
        markPendingPlayStatus(PlayStatus.PLAYING, SONG_SWITCH_RECONCILE_WINDOW_MS, _state.value.audioId)
        _state.value = _state.value.copy(playStatus = PlayStatus.PLAYING)

        // The scope is read once so the null check and the launch use the same value. With no
        // scope, onResult gets false, but the optimistic PLAYING stays.
        val sessionScope = scope
        if (sessionScope == null) {
            onResult?.invoke(false)
            return
        }
        sessionScope.launch {
            val payload = PlayerIndex.buildPlayerIndex(deviceIndex)
            val result = sendUbusCommand("player_play_index", payload)
            // onResult reports only whether the command call succeeded, and runs before the quick
            // poll.
            onResult?.invoke(result)
            quickPoll()
        }
    }

    fun seekTo(positionSec: Int) {
        // Seconds to milliseconds, e.g. 90 becomes 90000.
        val positionMs = positionSec * 1000L
        // 乐观更新：立即显示进度变化
        pendingSeekTarget = positionMs
        // For 1500 ms, resolveMergedPosition keeps the local position unless the server reports
        // one within 2000 ms of the target.
        pendingSeekUntil = System.currentTimeMillis() + PENDING_RECONCILE_WINDOW_MS
        _state.value = _state.value.copy(position = positionMs)
        scope?.launch {
            val data = """{"position":$positionMs,"media":"app_android"}"""
            sendUbusCommand("player_set_positon", data)
            // 触发快速轮询
            quickPoll()
        }
    }

    /**
     * 设置循环模式（发后即忘）。
     * 乐观更新先于命令发送完成。
     */
    fun setLoopMode(mode: LoopMode) {
        Logger.getLogger(TAG).debug("setLoopMode: mode=${mode.name}(${mode.deviceValue}), deviceId=$deviceId")
        // 乐观更新：立即显示在 UI 上
        loopModeSetTimestamp = System.currentTimeMillis()
        _state.value = _state.value.copy(loopMode = mode.deviceValue)
        scope?.launch {
            // 命令发送不受取消影响
            withContext(NonCancellable) {
                val data = LoopType.buildLoopTypeMessage(mode.deviceValue)
                sendUbusCommand("player_set_loop", data)
            }
            // 触发快速轮询验证（用于日志记录）
            quickPoll()
            // 验证设备返回的真实 loop_type 值
            val deviceLoopType = _state.value.loopMode
            Logger.getLogger(TAG).debug("setLoopMode after quickPoll: device returned loop_type=$deviceLoopType, expected=${mode.deviceValue}, deviceId=$deviceId")
        }
    }

    /**
     * 设置循环模式（suspend，带结果）。
     * 供 suspend 调用方使用。
     */
    suspend fun setLoopModeSuspend(mode: LoopMode): Boolean {
        // Runs in the caller's coroutine, not in scope, so it does not depend on resume having
        // been called.
        loopModeSetTimestamp = System.currentTimeMillis()
        val prev = _state.value.loopMode
        _state.value = _state.value.copy(loopMode = mode.deviceValue)

        val data = mapOf("type" to mode.deviceValue, "media" to "app_android")
        val result = suspendUbusNoResult(deviceId, "mediaplayer", "player_set_loop", data)
        if (result.isSuccess()) {
            quickPoll()
            return true
        } else {
            // On failure the optimistic mode is rolled back to the value read before the change,
            // and no poll runs.
            _state.value = _state.value.copy(loopMode = prev)
            return false
        }
    }

    /**
     * 设置音量（发后即忘）。
     * 乐观更新先于命令发送完成。
     */
    fun setVolume(value: Int) {
        // Out-of-range input is clamped, e.g. 130 becomes 100 and -5 becomes 0.
        val clamped = value.coerceIn(0, 100)
        // 乐观更新：立即显示在 UI 上
        _state.value = _state.value.copy(volume = clamped)
        volumeSetTimestamp = System.currentTimeMillis()
        scope?.launch {
            val data = """{"volume":$clamped,"media":"app_android"}"""
            sendUbusCommand("player_set_volume", data)
            quickPoll()
        }
    }

    /**
     * MQTT 推送事件处理。
     * 通过 DevicePlayChangedEvent 立即更新播放/暂停状态。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevicePlayChanged(event: MicoEvent.DevicePlayChangedEvent) {
        // EventBus delivers every event to each registered session, so events for other devices
        // are dropped here.
        if (event.deviceId != deviceId) return
        // Uses the same code mapping as mapToDeviceState: 1 playing, 2 paused, any other value
        // IDLE.
        val playStatus = when (event.status) {
            1 -> PlayStatus.PLAYING
            2 -> PlayStatus.PAUSED
            else -> PlayStatus.IDLE
        }
        // The event carries no audio id, so the local one is used. During a song switch it still
        // equals pendingSwitchFromAudioId, so the pending PLAYING is kept.
        val reconciledStatus = reconcilePlayStatus(playStatus, _state.value.audioId)
        Logger.getLogger(TAG).debug(
            "MQTT playChanged: raw=$playStatus, reconciled=$reconciledStatus, pending=$pendingPlayStatus, audioId=${_state.value.audioId}, deviceId=$deviceId"
        )
        _state.value = _state.value.copy(playStatus = reconciledStatus)
    }

    /**
     * MQTT 推送事件处理。
     * 通过 DeviceQueryEvent 立即触发一次轮询（快速获取最新状态）。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceQueryEvent(event: MicoEvent.DeviceQueryEvent) {
        if (event.deviceId != deviceId) return
        // Restarts the polling cycle, so the next regular poll comes 5000 ms after this one.
        triggerImmediatePoll()
    }

    /**
     * 音量变化事件处理。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceVolumeChanged(event: MicoEvent.DeviceVolumeChangedEvent) {
        if (event.deviceId != deviceId) return
        // Applied directly, without the volumeSetTimestamp window that polled volumes go through.
        _state.value = _state.value.copy(volume = event.volume)
    }

    private suspend fun fetchPlayStatus(): Boolean {
        Logger.getLogger(TAG).info("fetchPlayStatus: name=${getDeviceName()}, deviceId=$deviceId")
        // Null covers both a failed request and an empty result.
        val playerStatus = queryPlayerStatus()
        if (playerStatus != null) {
            Logger.getLogger(TAG).info("fetchPlayStatus: status=${playerStatus.status}, loop_type=${playerStatus.loop_type}, deviceId=$deviceId")
            consecutiveFailures = 0 // 重置失败计数
            val oldPlayStatus = _state.value.playStatus
            val newState = mapToDeviceState(playerStatus)
            // The merge can keep local values (pending status, seek target, held position) instead
            // of the freshly mapped ones.
            _state.value = mergeWithLocalProgress(_state.value, newState)
            // 仅在播放状态发生变化时记录日志
            if (_state.value.playStatus != oldPlayStatus) {
                Logger.getLogger(TAG).debug("POLL status changed: $oldPlayStatus -> ${_state.value.playStatus}, serverRaw=${playerStatus.status}, pending=$pendingPlayStatus, audioId=${newState.audioId}, deviceId=$deviceId")
            }
            return true
        } else {
            Logger.getLogger(TAG).debug("fetchPlayStatus: playerStatus is null, deviceId=$deviceId")
            // Counts failures from both regular and quick polls, and is reset only by a successful
            // fetch. From the third consecutive failure on, every further failure forces IDLE,
            // overriding any optimistic status.
            consecutiveFailures++
            // 连续失败达到阈值时，强制设为 IDLE
            if (consecutiveFailures >= MAX_FAILURES_BEFORE_IDLE) {
                Logger.getLogger(TAG).debug("fetchPlayStatus reached MAX_FAILURES, force IDLE: deviceId=$deviceId")
                _state.value = _state.value.copy(playStatus = PlayStatus.IDLE)
            }
            return false
        }
    }

    /**
     * 控制操作后的快速轮询。
     *
     * 最多轮询 3 次，每次间隔 500ms，获取到状态后立即返回。
     */
    private suspend fun quickPoll() {
        // Worst case is three 500 ms waits plus three requests. Each failed attempt also adds to
        // consecutiveFailures.
        repeat(QUICK_POLL_COUNT) {
            delay(QUICK_POLL_INTERVAL_MS)
            val success = fetchPlayStatus()
            if (success) {
                // 成功则提前返回，不再继续轮询
                return
            }
        }
    }

    /**
     * 触发即时轮询（用于 MQTT 推送事件）。
     * 先取消当前的轮询 Job，立即执行一次，然后重新开始轮询周期。
     */
    private fun triggerImmediatePoll() {
        // Cancelling first ensures only one polling loop runs. With no scope, pollingJob becomes
        // null and nothing is fetched.
        pollingJob?.cancel()
        pollingJob = scope?.launch {
            // 立即执行一次
            fetchPlayStatus()
            // 然后重新开始轮询周期
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                fetchPlayStatus()
            }
        }
    }

    private fun startPolling() {
        // Assigned without cancelling anything, because it is only called from resume right after
        // a new scope is created.
        pollingJob = scope?.launch {
            // 立即执行一次，然后进入常规轮询周期
            fetchPlayStatus()
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                fetchPlayStatus()
            }
        }
    }

    private fun startProgressTicker() {
        if (!enableProgressTicker) return
        if (progressTickerJob?.isActive == true) return

        progressTickerJob = scope?.launch {
            while (isActive) {
                delay(PROGRESS_TICK_INTERVAL_MS)
                val current = _state.value
                // Nothing advances while not playing or while the duration is unknown (0 or less).
                if (current.playStatus != PlayStatus.PLAYING || current.duration <= 0L) continue

                val hold = progressHoldPosition
                // Once the held position is reached, the ticker waits for the server instead of
                // running further ahead of it.
                if (hold != null && current.position >= hold) {
                    continue
                }

                // Capped at the duration, e.g. position 179800 with duration 180000 becomes 180000
                // and then stays there.
                val nextPosition = (current.position + PROGRESS_TICK_INTERVAL_MS).coerceAtMost(current.duration)
                if (nextPosition != current.position) {
                    _state.value = current.copy(position = nextPosition)
                }
            }
        }
    }

    /** 查询设备播放状态 */
    private suspend fun queryPlayerStatus(): PlayerStatus? {
        return try {
            // Bridges the callback API to a suspend call. The isActive checks make a callback
            // arriving after cancellation do nothing.
            suspendCancellableCoroutine { cont ->
                val request = MicoApiHelper.remote(
                    deviceId, "mediaplayer", "player_get_play_status", "{}",
                    object : ApiRequest.Listener<PlayerStatus> {
                        override fun onFailure(error: ApiError?) {
                            if (cont.isActive) cont.resume(null)
                        }

                        override fun onSuccess(result: PlayerStatus?) {
                            if (cont.isActive) cont.resume(result)
                        }
                    },
                    PlayerStatus::class.java
                )
                cont.invokeOnCancellation { request?.cancel() }
            }
        } catch (ce: CancellationException) {
            // 必须重新抛出 CancellationException 以确保结构化并发正常工作
            throw ce
        } catch (e: Exception) {
            // Any other exception is turned into null, which fetchPlayStatus counts as a failure.
            null
        }
    }

    /** 发送 ubus 控制命令。成功返回 true，失败返回 false。 */
    private suspend fun sendUbusCommand(method: String, data: String): Boolean {
        return try {
            suspendCancellableCoroutine { cont ->
                val request = MicoApiHelper.remote(
                    deviceId, "mediaplayer", method, data,
                    object : ApiRequest.Listener<MicoResponse.NullInfo> {
                        override fun onFailure(error: ApiError?) {
                            Logger.getLogger(TAG).error("sendUbusCommand failed: method=$method, error=${error?.message}, deviceId=$deviceId")
                            if (cont.isActive) cont.resume(false)
                        }

                        override fun onSuccess(result: MicoResponse.NullInfo?) {
                            Logger.getLogger(TAG).info("sendUbusCommand success: method=$method, deviceId=$deviceId")
                            if (cont.isActive) cont.resume(true)
                        }
                    },
                    MicoResponse.NullInfo::class.java
                )
                cont.invokeOnCancellation { request?.cancel() }
            }
        } catch (ce: CancellationException) {
            // 必须重新抛出 CancellationException 以确保结构化并发正常工作
            throw ce
        } catch (e: Exception) {
            // Exceptions other than cancellation become false, like a failure callback.
            false
        }
    }

    /** 发送控制操作并在完成后触发快速轮询 */
    fun sendControlAction(action: String) {
        // Fire-and-forget: the command result is ignored and the quick poll runs whether or not it
        // succeeded.
        scope?.launch {
            val data = ControlActionV2.buildControlActionMessageV2(action)
            sendUbusCommand("player_play_operation", data)
            quickPoll()
        }
    }

    /**
     * pendingPlayStatusUntil is left as is. reconcilePlayStatus returns early once
     * pendingPlayStatus is null, so the old deadline has no effect.
     */
    private fun clearPendingPlayStatus() {
        pendingPlayStatus = null
        pendingSwitchFromAudioId = null
    }

    /**
     * The default 1500 ms window is used for play/pause, which pass no switch id.
     */
    private fun markPendingPlayStatus(status: PlayStatus, windowMs: Long = PENDING_RECONCILE_WINDOW_MS, switchFromAudioId: Long? = null) {
        pendingPlayStatus = status
        pendingPlayStatusUntil = System.currentTimeMillis() + windowMs
        pendingSwitchFromAudioId = switchFromAudioId
    }

    /**
     * Example: pending PAUSED within its window. A server PLAYING still yields PAUSED, while a
     * server PAUSED clears the pending state and yields PAUSED.
     */
    private fun reconcilePlayStatus(serverStatus: PlayStatus, serverAudioId: Long): PlayStatus {
        val pending = pendingPlayStatus ?: return serverStatus

        // Expiry is checked first, so after the window the server value wins even if it still
        // differs.
        if (System.currentTimeMillis() >= pendingPlayStatusUntil) {
            clearPendingPlayStatus()
            return serverStatus
        }

        if (pendingSwitchFromAudioId != null) {
            // serverAudioId > 0 excludes the 0 that mapToDeviceState produces when the song detail
            // is missing. A new id that is not yet PLAYING keeps the pending status.
            if (serverAudioId > 0 && serverAudioId != pendingSwitchFromAudioId && serverStatus == PlayStatus.PLAYING) {
                clearPendingPlayStatus()
                return serverStatus
            }

            return pending
        }

        return if (serverStatus == pending) {
            clearPendingPlayStatus()
            serverStatus
        } else {
            pending
        }
    }

    /**
     * 校正接口返回的状态与本地乐观进度。
     *
     * - seek 刚发出去时，优先保持用户选择的目标位置
     * - 播放接近结尾时，若服务端进度明显回退（疑似重新开始），采用服务端进度
     * - 轮询默认保持“只增不减”的视觉行为，避免进度条抖动
     */
    private fun mergeWithLocalProgress(local: DevicePlayState, server: DevicePlayState): DevicePlayState {
        // While a switch is pending and the server still reports the old audio id, the polled
        // state is discarded entirely. reconcilePlayStatus is not called, so the pending state is
        // not cleared here.
        val expectedSwitchFromId = pendingSwitchFromAudioId
        if (
            expectedSwitchFromId != null &&
            System.currentTimeMillis() < pendingPlayStatusUntil &&
            server.audioId == expectedSwitchFromId
        ) {
            return local
        }

        val reconciledPlayStatus = reconcilePlayStatus(server.playStatus, server.audioId)
        val mergedState = if (reconciledPlayStatus != server.playStatus) {
            server.copy(playStatus = reconciledPlayStatus)
        } else {
            server
        }

        // Without the ticker, the server position is used as is and no seek or hold logic runs.
        if (!enableProgressTicker) {
            return mergedState
        }

        // An audioId of 0 means unknown, so it never counts as the same audio. A new track drops
        // any seek target or hold.
        val sameAudio = local.audioId == server.audioId && local.audioId != 0L
        if (!sameAudio) {
            pendingSeekTarget = null
            progressHoldPosition = null
            return mergedState
        }

        // When paused or idle, the server position is taken and any hold is released.
        if (mergedState.playStatus != PlayStatus.PLAYING) {
            progressHoldPosition = null
            return mergedState
        }

        val mergedPosition = resolveMergedPosition(local, server)
        return if (mergedPosition == server.position) {
            mergedState
        } else {
            mergedState.copy(position = mergedPosition)
        }
    }

    /**
     * Rules are applied in order: pending seek, restart near the end, active hold, server ahead,
     * then local position with an optional new hold.
     */
    private fun resolveMergedPosition(local: DevicePlayState, server: DevicePlayState): Long {
        val pendingSeek = pendingSeekTarget
        val now = System.currentTimeMillis()

        if (pendingSeek != null && now < pendingSeekUntil) {
            // Example: target 60000. A server value of 61500 is within 2000, so the seek is
            // confirmed. A value of 30000 keeps the local 60000.
            val serverNearSeekTarget = abs(server.position - pendingSeek) <= SEEK_RECONCILE_TOLERANCE_MS
            if (serverNearSeekTarget) {
                pendingSeekTarget = null
                progressHoldPosition = null
                return max(local.position, server.position)
            }
            return local.position
        }

        // The seek window is over, so the target is dropped whether or not it was confirmed.
        pendingSeekTarget = null

        // Example: duration 180000 and local 179000, which is at least 178000, so near the end. A
        // server value of 1500 (at most 2000) counts as a restart; 170000 is 9000 behind, which is
        // over 7000; in both cases the server value is taken.
        val nearEnd = local.duration > 0 && local.position >= local.duration - SEEK_RECONCILE_TOLERANCE_MS
        if (nearEnd && server.position < local.position) {
            val serverLooksRestarted = server.position <= SEEK_RECONCILE_TOLERANCE_MS
            val serverClearlyBehind = local.position - server.position > 7000L
            if (serverLooksRestarted || serverClearlyBehind) {
                progressHoldPosition = null
                return server.position
            }
        }

        val hold = progressHoldPosition
        if (hold != null) {
            // Example: hold 100000 and local 100000. A server value of 97000 is below 98000 and
            // not ahead of local, so local is kept. Otherwise the hold is released.
            if (server.position < hold - SEEK_RECONCILE_TOLERANCE_MS && server.position <= local.position) {
                return local.position
            }
            progressHoldPosition = null
        }

        // A server position ahead of local always wins, which keeps progress moving only forward.
        if (server.position > local.position) {
            progressHoldPosition = null
            return server.position
        }

        // Example: local 50000 and server 47000 give a drift of 3000, which is over 2000, so a
        // hold is set at 50000. A drift of 2000 or less returns local without a hold.
        val backwardDrift = local.position - server.position
        if (backwardDrift > PROGRESS_DRIFT_TOLERANCE_MS) {
            progressHoldPosition = local.position
            Logger.getLogger(TAG).info(
                "progress hold: local=${local.position}, server=${server.position}, tolerance=$PROGRESS_DRIFT_TOLERANCE_MS"
            )
        }

        return local.position
    }

    private fun mapToDeviceState(status: PlayerStatus): DevicePlayState {
        val song = status.play_song_detail
        // audio_id is used when positive, otherwise musicID. With no song detail the id is 0.
        val audioId = song?.let { detail ->
            if (detail.audio_id > 0) detail.audio_id else detail.musicID
        } ?: 0L

        // UI 设置音量后，在此时间窗口内忽略服务器返回的音量。
        val effectiveVolume = if (System.currentTimeMillis() - volumeSetTimestamp < VOLUME_RECONCILE_WINDOW_MS) {
            _state.value.volume
        } else {
            status.volume
        }

        // UI 设置循环模式后，在此时间窗口内忽略服务器返回的模式。
        val inLoopModeWindow = System.currentTimeMillis() - loopModeSetTimestamp < LOOP_MODE_RECONCILE_WINDOW_MS
        val effectiveLoopMode = if (inLoopModeWindow) _state.value.loopMode else status.loop_type
        if (inLoopModeWindow && status.loop_type != _state.value.loopMode) {
            Logger.getLogger(TAG).debug("loopMode reconcile: local=${_state.value.loopMode}, server=${status.loop_type}, using local")
        }

        return DevicePlayState(
            deviceId = deviceId,
            playStatus = when (status.status) {
                1 -> PlayStatus.PLAYING
                2 -> PlayStatus.PAUSED
                else -> PlayStatus.IDLE
            },
            audioId = audioId,
            mediaType = status.media_type,
            position = song?.position ?: 0L,
            duration = song?.duration ?: 0L,
            volume = effectiveVolume,
            loopMode = effectiveLoopMode,
            trackListIds = status.trackListIds,
            extraTrackList = status.extra_track_list,
            listId = status.list_id,
            rawPlayerStatus = status
        )
    }

    /**
     * Used only for logging; falls back to deviceId when the device is not in the manager's list.
     */
    private fun getDeviceName(): String {
        val mico = MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
        return mico?.mainName ?: deviceId
    }

    private fun getMiotDID(): String {
        val mico = MicoFactory.getMicoManager().getMicoFromAllList(deviceId)
        return mico?.miotDID ?: ""
    }

    /** 返回 session 是否仍处于活跃状态（scope != null）。 */
    fun isActive(): Boolean = scope != null
}
