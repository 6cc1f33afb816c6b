/*
 * Shows a live camera preview card for screen devices with a camera capability, driving a player
 * obtained from ICameraMonitorProvider. onCreateView inflates the layout and starts a visibility
 * observer, and onAttach registers the card on EventBus and on the host lifecycle. onBindView then
 * takes one of three paths: agreement prompts when UserPreference.isHouseKeeping() is false, a
 * fixed stop state when the device is offline, or an asynchronous status query. The status query
 * feeds initCameraLive, which rebuilds the player and sets its stop state, and failed queries are
 * retried after a delay. A generation counter, rootView and isAttached together discard callbacks
 * and retries that belong to an earlier bind or to a detached card.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.diagnostics.LogChannels
import app.resources.SizeResources
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.base.home.VisibilityObserver
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.device.camera.ICameraMonitorProvider
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.RemoteMonitorCardLayout
import com.xiaomi.mico.device.detail.widget.RemoteMonitorVideoFrameLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 远程监控卡片
 */
class RemoteMonitorCard : DeviceDetailCard() {

    companion object {
        /**
         * Delay between status queries after onError. With at most six queries per bind, the five
         * retries add up to about 10 seconds (5 × 2000 ms) before the card gives up.
         */
        private const val CAMERA_STATUS_RETRY_DELAY_MS = 2000L
        /**
         * Alpha for disabled controls and for the disabled direction group. Enabled views go back
         * to alpha 1.
         */
        private const val DISABLED_ALPHA = 0.3f
    }

    override val cardId = "remote_monitor"

    override val supportedTypes: Set<DeviceDetailType> = setOf(
        DeviceDetailType.SCREEN_SPEAKER
    )

    override val order = 350

    /**
     * The current player. It is replaced on each initCameraLive and released on rebind, on detach
     * and on host onDestroy, so the card holds at most one.
     */
    private var player: ICameraMonitorProvider.ICameraPlayer? = null
    /**
     * Set from MONITOR_MOTOR in each onBindView. It decides which controls are shown, the card
     * shape, the tracking keys, and whether PTZ views are passed to the player.
     */
    private var isPtz = false
    /**
     * True between onAttach and onDetach. Status callbacks and retries that arrive while it is
     * false are dropped.
     */
    private var isAttached = false
    /**
     * The view last created. A status callback acts only if its view is still this instance, and
     * event handling rebinds or re-queries through it.
     */
    private var rootView: View? = null
    /**
     * Bumped on each bind, detach and status event. Every status request captures the current
     * value, and a response whose captured value no longer matches is ignored. For example, a
     * request made at generation 3 and answered after a rebind to 4 does nothing.
     */
    private var cameraStatusRequestGeneration = 0
    /**
     * Number of status requests made since the last reset to 0, which happens on a bind or a
     * status event. See getCameraStatus for the limit.
     */
    private var cameraStatusRetryCount = 0
    /**
     * The pending retry and the view it was posted on are kept together, so
     * cancelCameraStatusRetry removes the callback from that same view's queue.
     */
    private var cameraStatusRetryRunnable: Runnable? = null
    private var cameraStatusRetryView: View? = null
    // 卡片可见性监听：卡片滚出屏幕时 pausePlay
    private var visibilityObserver: VisibilityObserver? = null
    // 是否因卡片滚出屏幕而暂停了播放
    private var pausedByOffScreen = false
    // 家政同意确认后自动续播：由后续首次 initCameraLive 拿到的 stopStateType 决定是否播放
    private var pendingAutoPlay = false
    /**
     * The observer registered in onAttach and the owner it was added to. Both are kept so a later
     * onAttach or onDetach can remove the observer from the right lifecycle.
     */
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private var observedOwner: LifecycleOwner? = null

    override fun isAvailable(mico: Admin.Mico): Boolean {
        // 需为有屏设备，且具备任一摄像头能力
        val hw = mico.hardwareType
        // A device with no hardware type is treated as not eligible.
        if (hw == null || !hw.hasScreen()) return false
        return mico.hasCapability(MicoCapability.MONITOR)
                || mico.hasCapability(MicoCapability.MONITOR_V2)
                || mico.hasCapability(MicoCapability.MONITOR_MOTOR)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.card_remote_monitor_preview, parent, false)
        rootView = view
        // 卡片可见性监听：滚出屏幕时 pause，滚回时保持暂停
        // 先停止旧实例的监听
        visibilityObserver?.stopObserving()
        // Going off screen pauses playback. Coming back on screen only clears the flag and does
        // not resume.
        visibilityObserver = VisibilityObserver(view) { visible ->
            if (visible) handlePlaybackVisible() else handlePlaybackInvisible()
        }.apply { startObserving() }
        return view
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
        LogChannels.cameraLogger.info("RemoteMonitorCard onAttach, deviceId=${mico?.deviceID}")
        isAttached = true
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 监听生命周期
        lifecycleObserver?.let { observedOwner?.lifecycle?.removeObserver(it) }
        observedOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                LogChannels.cameraLogger.info("RemoteMonitorCard onDestroy → release player")
                // When the host is destroyed, the player is released and cleared. The card stays
                // attached, and a later initCameraLive creates a new player.
                player?.release()
                player = null
            }

            override fun onPause(owner: LifecycleOwner) {
                // 只暂停播放，不释放资源
                player?.pausePlay(false, "card.onPause")
            }

            override fun onResume(owner: LifecycleOwner) {
                player?.onResume()
            }
        }.also { lifecycleObserver = it })
    }

    override fun onBindView(view: View) {
        LogChannels.cameraLogger.info("RemoteMonitorCard onBindView, deviceId=${mico?.deviceID}")
        // Any pending retry and in-flight status response from the previous bind are invalidated
        // first. This happens even if the bind then returns early because mico or the provider is
        // missing.
        cancelCameraStatusRetry()
        cameraStatusRequestGeneration++
        val mico = mico ?: return
        val context = view.context
        val provider = ICameraMonitorProvider.get() ?: return

        isPtz = mico.hasCapability(MicoCapability.MONITOR_MOTOR)
        updateCardShape(view)
        // Resets the PTZ controls to disabled with no listeners. The branches below then either
        // enable them for the agreement prompt or hand them to the player.
        bindDeviceSpecificControls(view)

        // 重新绑定时，释放旧 player
        LogChannels.cameraLogger.info("RemoteMonitorCard rebind → release old player")
        player?.release()
        player = null
        // On a fresh bind, the off-screen flag and the retry budget start over.
        pausedByOffScreen = false
        cameraStatusRetryCount = 0

        // 检查家政是否已同意
        val isHousekeeping = UserPreference.isHouseKeeping()

        // Without consent, only the stop overlay and the agreement prompts are shown, and no
        // player is created. Offline devices get stop-state type 4 without a status query.
        // Otherwise the status query decides the stop state.
        if (!isHousekeeping) {
            // 显示停止态遮罩
            showStopState(view)
            // 点击蒙层唤起同意弹窗
            view.findViewById<View>(R.id.stop_state)?.setOnClickListener {
                provider.showAgreement(context)
            }
            // 云台机型的控制按钮点击也唤起同意弹窗
            bindAgreementControls(view, provider)
        } else if (mico.isOffline) {
            // 离线停止态
            initCameraLive(view, 4)
        } else {
            getCameraStatus(view, cameraStatusRequestGeneration)
        }
    }

    /**
     * The tracking keys follow isPtz, so they reflect the most recent bind.
     */
    override fun onCardVisible() {
        DetailTrack.trackFuncShow(mico, "camera_card")
        if (isPtz) {
            DetailTrack.trackFuncShow(mico, "camera_sleep")
            DetailTrack.trackFuncShow(mico, "camera_video_call")
            DetailTrack.trackFuncShow(mico, "camera_rotate")
        } else {
            DetailTrack.trackFuncShow(mico, "camera_call")
        }
    }

    /**
     * Asks the provider for the camera state and maps each answer to a stop-state type for
     * initCameraLive; onError schedules another attempt. The count is checked before it is
     * incremented. After a bind (count 0), requests go out at counts 0 to 5, six in all. The
     * seventh call finds 6 > 5 and shows stop-state type 5 instead.
     */
    private fun getCameraStatus(view: View, requestGeneration: Int) {
        if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
        val provider = ICameraMonitorProvider.get() ?: return
        if (cameraStatusRetryCount > 5) {
            LogChannels.cameraLogger.error("RemoteMonitorCard getCameraStatus retry exceeded")
            initCameraLive(view, 5)
            return
        }
        cameraStatusRetryCount++
        val deviceId = (mico ?: return).deviceID

        provider.getCameraStatus(deviceId, isPtz, object : ICameraMonitorProvider.CameraStatusCallback {
            override fun onOpened() {
                // Each callback repeats the staleness check because the answer may arrive after a
                // rebind, a detach or a newer event.
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.info("RemoteMonitorCard status: onOpened → initCameraLive(STOP_TYPE_PAUSE)")
                initCameraLive(view, ICameraMonitorProvider.STOP_TYPE_PAUSE)
            }

            override fun onClosed() {
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.info("RemoteMonitorCard status: onClosed → initCameraLive(STOP_TYPE_CLOSED)")
                initCameraLive(view, ICameraMonitorProvider.STOP_TYPE_CLOSED)
            }

            override fun onCalling() {
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.info("RemoteMonitorCard status: onCalling → initCameraLive(STOP_TYPE_CALLING)")
                initCameraLive(view, ICameraMonitorProvider.STOP_TYPE_CALLING)
            }

            override fun onCovered() {
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.info("RemoteMonitorCard status: onCovered → initCameraLive(STOP_TYPE_COVERED)")
                initCameraLive(view, ICameraMonitorProvider.STOP_TYPE_COVERED)
            }

            override fun onSleeping() {
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.info("RemoteMonitorCard status: onSleeping → initCameraLive(STOP_TYPE_SLEEP)")
                initCameraLive(view, ICameraMonitorProvider.STOP_TYPE_SLEEP)
            }

            override fun onError(message: String) {
                if (!isCurrentCameraStatusRequest(view, requestGeneration)) return
                LogChannels.cameraLogger.error("RemoteMonitorCard getCameraStatus error: $message")
                // The retry keeps the same generation, so it is dropped if anything bumps the
                // counter in the meantime.
                scheduleCameraStatusRetry(view, requestGeneration)
            }
        })
    }

    /**
     * Rebuilds the player for the given view and applies the stop state. The old player is
     * released first. If mico is null, the method returns with no player. If createPlayer returns
     * null, all later player calls are skipped. After the stop state is set, a pending consent
     * auto-play may start playback. The player is then paused at once if the card is already known
     * to be off screen.
     */
    private fun initCameraLive(view: View, stopStateType: Int) {
        val context = view.context
        val provider = ICameraMonitorProvider.get() ?: return

        provider.setEnvironment(context)

        // 获取 UI 控件
        val videoFrame = view.findViewById<FrameLayout>(R.id.video_frame)
        val controlBar = view.findViewById<View>(R.id.ll_bottom_ctrl)
        val toggleAudio = view.findViewById<ImageView>(R.id.toggle_audio)
        val close = view.findViewById<ImageView>(R.id.pause)
        val call = view.findViewById<ImageView>(R.id.call)
        val fullScreen = view.findViewById<ImageView>(R.id.full_screen)
        // Only PTZ models pass a quality view; other models pass null.
        val quality = if (isPtz) view.findViewById<ImageView>(R.id.quality_ptz) else null

        // 进度条、停止态蒙层
        val loadingProgress = view.findViewById<ProgressBar>(R.id.loading_progress)
        val stopStateLayout = view.findViewById<View>(R.id.stop_state)
        val stopTipImage = view.findViewById<ImageView>(R.id.stop_icon)
        val stopTipText = view.findViewById<TextView>(R.id.stop_tip)

        // 创建/刷新播放器
        player?.release()
        player = null
        player = provider.createPlayer(context, mico ?: return)?.also { p ->
            p.setPlayerView(
                videoFrame, controlBar, toggleAudio, close, call, fullScreen,
                loadingProgress, stopStateLayout, stopTipImage, stopTipText, quality
            )
        }

        // 云台机型控件
        if (isPtz) {
            val sleepPtzCtrl = view.findViewById<View>(R.id.sleep_ptz)
            // Only sleep_ptz is re-enabled here. The other PTZ views are passed to the player in
            // their current state.
            setControlEnabled(sleepPtzCtrl, true)
            val leftCtrl = view.findViewById<View>(R.id.control_motor_left)
            val rightCtrl = view.findViewById<View>(R.id.control_motor_right)
            player?.setPtzControlView(
                view.findViewById(R.id.sleep_ptz),
                view.findViewById(R.id.control_tel),
                leftCtrl,
                rightCtrl
            )

            val toVelvavio = view.findViewById<View>(R.id.tip_to_velvavio)
            val tipClose = view.findViewById<View>(R.id.tip_close)
            player?.setToVelvavioLayout(toVelvavio, tipClose)
        }

        player?.setStopState(stopStateType)

        // 家政同意确认后的自动续播：PAUSE / CLOSED 状态下直接播放
        if (consumePendingAutoPlay(stopStateType)) {
            player?.handlePlay()
        }
        // This runs last, so even an auto-play that has just started is paused if the card is off
        // screen.
        pauseIfOffScreen()
    }

    /**
     * 若挂起了自动续播标记，清除标记并返回当前状态（PAUSE/CLOSED）下是否需要立即 handlePlay。
     */
    private fun consumePendingAutoPlay(stopStateType: Int): Boolean {
        if (!pendingAutoPlay) return false
        // The flag is cleared whatever the type. Consent therefore leads to at most one automatic
        // play, and to none if the first state after it is, say, STOP_TYPE_CALLING.
        pendingAutoPlay = false
        return stopStateType == ICameraMonitorProvider.STOP_TYPE_PAUSE ||
                stopStateType == ICameraMonitorProvider.STOP_TYPE_CLOSED
    }

    /**
     * Only one retry is pending at a time: any earlier one is cancelled before the new runnable is
     * posted on the view.
     */
    private fun scheduleCameraStatusRetry(view: View, requestGeneration: Int) {
        cancelCameraStatusRetry()
        val runnable = Runnable {
            getCameraStatus(view, requestGeneration)
        }
        cameraStatusRetryView = view
        cameraStatusRetryRunnable = runnable
        view.postDelayed(runnable, CAMERA_STATUS_RETRY_DELAY_MS)
    }

    private fun cancelCameraStatusRetry() {
        // With nothing pending, this just clears both fields, so repeated calls do no harm.
        val runnable = cameraStatusRetryRunnable
        if (runnable != null) {
            cameraStatusRetryView?.removeCallbacks(runnable)
        }
        cameraStatusRetryRunnable = null
        cameraStatusRetryView = null
    }

    private fun isCurrentCameraStatusRequest(view: View, requestGeneration: Int): Boolean {
        // All three must hold: the card is still attached, the view is the same instance as the
        // latest onCreateView, and no bind, detach or event has happened since the request
        // started.
        return isAttached
                && rootView === view
                && cameraStatusRequestGeneration == requestGeneration
    }

    override fun onDetach() {
        LogChannels.cameraLogger.info("RemoteMonitorCard onDetach → release player")
        isAttached = false
        // The generation bump and the retry cancel come first, so no status answer or retry can
        // act on the card while the rest is torn down.
        cameraStatusRequestGeneration++
        cancelCameraStatusRetry()
        // 停止可见性监听
        visibilityObserver?.stopObserving()
        visibilityObserver = null
        pausedByOffScreen = false
        // 注销事件总线
        EventBus.getDefault().unregister(this)
        lifecycleObserver?.let { observedOwner?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        observedOwner = null
        player?.release()
        player = null
        rootView = null
    }

    /** 分发权限回调到播放器 */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarded unchanged; the results are dropped when no player exists.
        player?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * 监听事件总线：
     * - 摄像头状态事件：取消旧重试并重置重试计数后重新查询状态
     * - 家政同意确认事件：标记 pendingAutoPlay，等下一轮 initCameraLive 拿到 stopStateType 后再决定是否续播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraEvent(event: Any) {
        // Events are recognised by simple class name rather than by type, so any class with one of
        // these names matches. Reflection failures and other exceptions are logged and swallowed
        // by the catch.
        try {
            val cls = event.javaClass
            val className = cls.simpleName
            if (className == "HouseKeepingPermission") {
                handleHouseKeepingPermissionEvent(cls, event)
                return
            }
            if (className != "GetCameraStatusEvent") return

            LogChannels.cameraLogger.info("RemoteMonitorCard onGetCameraStatusEvent")
            // A status event restarts the query cycle: the pending retry is cancelled, the budget
            // is reset, and a new generation makes answers to older requests ignored.
            cancelCameraStatusRetry()
            cameraStatusRetryCount = 0
            // Nothing happens when no view exists, for example after onDetach.
            val view = rootView ?: return
            cameraStatusRequestGeneration++
            getCameraStatus(view, cameraStatusRequestGeneration)
        } catch (e: Exception) {
            LogChannels.cameraLogger.error("RemoteMonitorCard handle camera event error: ${e.message}")
        }
    }

    /**
     * 家政同意确认事件：isAgree 为 true 时标记 pendingAutoPlay 并重新 bindView，
     * 由 initCameraLive 决定是否 handlePlay。
     */
    private fun handleHouseKeepingPermissionEvent(cls: Class<*>, event: Any) {
        // A missing isAgree field throws NoSuchFieldException, which onCameraEvent catches and
        // logs.
        val isAgreeField = cls.getDeclaredField("isAgree")
        isAgreeField.isAccessible = true
        val isAgree = isAgreeField.getBoolean(event)
        if (!isAgree) return
        LogChannels.cameraLogger.info("RemoteMonitorCard onHouseKeepingPermissionEvent")
        // The flag is set before rebinding so the rebind's first initCameraLive can consume it. If
        // the rebind still sees no consent, no initCameraLive runs and the flag stays set until a
        // later one.
        pendingAutoPlay = true
        rootView?.let { onBindView(it) }
    }

    private fun showStopState(view: View) {
        view.findViewById<View>(R.id.stop_state)?.visibility = View.VISIBLE
    }

    /**
     * 云台机型（isPtz）下启用云台控制按钮，点击均唤起家政同意弹窗。
     */
    private fun bindAgreementControls(view: View, provider: ICameraMonitorProvider) {
        // Non-PTZ models have no extra controls here; only the stop overlay opens the prompt.
        if (!isPtz) {
            return
        }

        val showAgreement = View.OnClickListener {
            provider.showAgreement(view.context)
        }
        // Every PTZ control, including the motor and tel buttons, is enabled only so that it opens
        // the prompt.
        val ptzControls = ptzControls(view)
        ptzControls.forEach {
            setControlEnabled(it, true)
            it.setOnClickListener(showAgreement)
        }
        setDirectionGroupEnabled(view, true)
    }

    /**
     * 按是否云台机型切换云台控件与呼叫按钮的显隐；云台机型下先清除点击并禁用控制按钮。
     */
    private fun bindDeviceSpecificControls(view: View) {
        view.findViewById<View>(R.id.ptz_control_container).visibility =
            if (isPtz) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.quality_ptz).visibility =
            if (isPtz) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.call).visibility =
            if (isPtz) View.GONE else View.VISIBLE

        if (isPtz) {
            // Clearing the listeners drops any agreement-prompt handler left over from a previous
            // bind.
            ptzControls(view).forEach { control ->
                control.setOnClickListener(null)
                setControlEnabled(control, false)
            }
            // This runs after the loop, so the left and right buttons end up disabled but at alpha
            // 1.
            setDirectionGroupEnabled(view, false)
        }
    }

    private fun ptzControls(view: View): List<View> = listOf(
        view.findViewById(R.id.sleep_ptz),
        view.findViewById(R.id.control_motor_left),
        view.findViewById(R.id.control_motor_right),
        view.findViewById(R.id.control_tel)
    )

    private fun setControlEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private fun setDirectionGroupEnabled(view: View, enabled: Boolean) {
        // The group is dimmed as a whole. The two pan buttons have their own alpha reset to 1
        // either way, which overrides what setControlEnabled set.
        view.findViewById<View>(R.id.direction_control_group).alpha = if (enabled) 1f else DISABLED_ALPHA
        // 左右平移按钮本身始终保持不透明
        view.findViewById<View>(R.id.control_motor_left).alpha = 1f
        view.findViewById<View>(R.id.control_motor_right).alpha = 1f
    }

    /**
     * 按机型调整卡片形状：云台机型视频区底部不圆角，卡片底部圆角加大。
     */
    private fun updateCardShape(view: View) {
        val monitorCard = view.findViewById<RemoteMonitorCardLayout>(R.id.remote_monitor_card)
        val videoFrame = view.findViewById<RemoteMonitorVideoFrameLayout>(R.id.video_frame)
        // PTZ models get square bottom corners on the video frame. The card radii are 16/28 on PTZ
        // models and 16/16 otherwise.
        videoFrame.setBottomCornersRounded(!isPtz)
        monitorCard.setCornerRadii(
            view.resources.getDimension(SizeResources.radius_16),
            view.resources.getDimension(if (isPtz) SizeResources.radius_28 else SizeResources.radius_16)
        )
    }

    // ========== 可见性监听 ==========

    // 卡片滚出可视区时暂停播放，滚回时保持暂停。

    private fun handlePlaybackVisible() {
        // Only clears the flag; playback is not resumed here.
        if (pausedByOffScreen) {
            pausedByOffScreen = false
            LogChannels.cameraLogger.info("remoteMonitorCard back on screen (keep paused)")
        }
    }

    private fun handlePlaybackInvisible() {
        // With no player, or when already paused for this off-screen spell, there is nothing to
        // do, so pausePlay is sent once per exit.
        val playerRef = player ?: return
        if (pausedByOffScreen) return
        pausedByOffScreen = true
        LogChannels.cameraLogger.info("remoteMonitorCard off screen → pausePlay")
        playerRef.pausePlay(false, "card.offScreen")
    }

    private fun pauseIfOffScreen() {
        // Pauses only on an explicit false. A missing observer or a value that is not false leaves
        // playback alone.
        if (visibilityObserver?.lastVisible == false) {
            handlePlaybackInvisible()
        }
    }
}
