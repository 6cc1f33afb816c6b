/*
 * Screen-lock settings for one device: the mode, cloud theme, music visual style and brightness
 * are held as state flows for the UI, and writes go to the device through the repository. Each
 * setter updates its state first, then writes, and puts the old value back if the write fails.
 * Mode and theme writes then poll the device idle mode until the change shows up, or until a
 * timeout toast. A session started in init pushes device mode and brightness into the same flows.
 * applyIdleMode turns every mode update into a mode name, a chosen theme resource and an offline
 * flag, and the offline flag gates mode switches behind a confirm dialog.
 */
package com.xiaomi.mico.detailpages.screensetting

import androidx.lifecycle.viewModelScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.getOrNull
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.detailpages.model.ScreenSaverResourceItem
import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem
import common.R as CommonR
import devicedetail.R as DetailR
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.upload.AppLogger

/**
 * 锁屏设置页面 ViewModel
 *
 * 依赖 [ScreenSettingRepository] 调用接口，
 * 通过 [ScreenSettingSession] 同步设备状态。
 */
class ScreenSettingViewModel : BaseViewModel() {

    // ==========================================================
    // 依赖
    // ==========================================================

    private var session: ScreenSettingSession? = null

    /**
     * Every read and write goes through this repository and returns an ApiResult, which callers
     * split into Success and Error; getOrNull is used where only the data matters.
     */
    internal val repository = ScreenSettingRepository()

    /**
     * 设备 ID，由 [init] 注入。
     */
    internal var deviceId: String = ""

    // ==========================================================
    // 业务字段
    // ==========================================================

    /** 串行化亮度相关写操作 */
    private val mutex = Mutex()

    /**
     * Auto-brightness flag: setAutoBrightness writes it ahead of the network call, and session
     * pushes overwrite it from autoBrightness == 1.
     */
    internal val enabledState = MutableStateFlow(true)

    val enabledFlow: StateFlow<Boolean> = enabledState.asStateFlow()

    /**
     * Holds 128 until loadScreenSettings or a session push supplies the device level.
     */
    internal val brightnessState = MutableStateFlow(128)

    val brightnessFlow: StateFlow<Int> = brightnessState.asStateFlow()

    /** 当前锁屏模式，默认 normal */
    private val modeState = MutableStateFlow("normal")

    val modeFlow: StateFlow<String> = modeState.asStateFlow()

    /** 云主题完整数据（用于设置主题时传参给接口） */
    private val resourceItemState = MutableStateFlow<ScreenSaverResourceItem?>(null)

    val resourceItemFlow: StateFlow<ScreenSaverResourceItem?> = resourceItemState.asStateFlow()

    internal val musicVisualState = MutableStateFlow("bodai")

    val musicVisualFlow: StateFlow<String> = musicVisualState.asStateFlow()

    internal val cloudThemeState = MutableStateFlow<List<ScreenMusicVisualStyleItem>?>(null)

    val cloudThemeFlow: StateFlow<List<ScreenMusicVisualStyleItem>?> = cloudThemeState.asStateFlow()

    internal val clockSwitchState = MutableStateFlow(false)

    val clockSwitchFlow: StateFlow<Boolean> = clockSwitchState.asStateFlow()

    internal val emojiSwitchState = MutableStateFlow(false)

    val emojiSwitchFlow: StateFlow<Boolean> = emojiSwitchState.asStateFlow()

    internal val wallpaperSwitchState = MutableStateFlow(false)

    val wallpaperSwitchFlow: StateFlow<Boolean> = wallpaperSwitchState.asStateFlow()

    internal val visualizerSwitchState = MutableStateFlow(false)

    val visualizerSwitchFlow: StateFlow<Boolean> = visualizerSwitchState.asStateFlow()

    private val lockScreenEnabledState = MutableStateFlow(true)

    val lockScreenEnabledFlow: StateFlow<Boolean> = lockScreenEnabledState.asStateFlow()

    // ==========================================================
    // 云主题相关
    // ==========================================================

    /** 主题列表 */
    internal var themes: List<ScreenSaverThemeItem> = emptyList()

    /**
     * @paragraph zh 当前显示的资源是否离线不可用
     * @paragraph en Whether the resource currently shown is offline
     */
    private val offlineState = MutableStateFlow(false)

    private val offlineFlow: StateFlow<Boolean> = offlineState.asStateFlow()

    /**
     * @paragraph zh 离线弹窗显示状态
     * @paragraph en Offline dialog visibility state
     */
    private val offlineDialogState = MutableStateFlow(false)

    /**
     * Set true only by runOrConfirmOffline and set false only by dismissOfflineDialog;
     * confirmOfflineSwitch and cancelOfflineSwitch leave it unchanged.
     */
    val offlineDialogFlow: StateFlow<Boolean> = offlineDialogState.asStateFlow()

    /**
     * @paragraph zh 被离线弹窗拦截、待确认执行的动作
     * @paragraph en Pending action held back by the offline dialog until confirmed
     */
    private var pendingOfflineAction: (() -> Unit)? = null

    /**
     * @paragraph zh 标记锁屏资料是否已完成加载，参与离线判定
     * @paragraph en Flag marking whether the lock screen data has been loaded; used for the offline check
     */
    private var loaded = false

    /** 加载失败提示是否已弹出过 */
    private var loadFailedToastShown = false

    // ==========================================================
    // 请求
    // ==========================================================

    /**
     * 切换锁屏模式
     *
     * 乐观更新，写成功后等待设备应用，失败回滚。
     *
     * @param mode 锁屏模式
     */
    private fun setWatchfaceMode(mode: String) {
        // Re-selecting the current mode returns before any write, progress dialog or toast.
        if (mode == modeState.value) {
            return
        }
        // The old value is captured before the update so the Error branch can restore it.
        val previous = modeState.value
        modeState.value = mode
        AppLogger.main.info("ScreenSetting setWatchface mode=$mode")
        showProgressDialog()
        viewModelScope.launch {
            when (val result = repository.setIdleMode(deviceId, mode)) {
                is ApiResult.Success -> {
                    val target = IdleModeTarget(mode)
                    AppLogger.main.info("ScreenSetting setWatchface success mode=$mode, waiting device to apply")
                    // The fetch reads the device idle mode; only the second element of the result is
                    // used, as the applied flag.
                    val applied = awaitIdleModeApplied(target, fetch = {
                        repository.getIdleMode(deviceId)
                    }).second
                    // When applied is false, modeState keeps the new mode; only the toast changes,
                    // to setting_timeout.
                    dismissProgressDialog()
                    showToast(
                        if (applied) CommonR.string.setting_finish
                        else DetailR.string.setting_timeout
                    )
                }

                is ApiResult.Error -> {
                    dismissProgressDialog()
                    // The rollback here has no guard, unlike the brightness setters: a mode set
                    // again before this error arrives is still overwritten with previous.
                    modeState.value = previous
                    showToast(CommonR.string.network_error_retry)
                    AppLogger.main.error(
                        "ScreenSetting setWatchface failed, rollback to $previous: " +
                            "code=${result.code} msg=${result.message}"
                    )
                }
            }
        }
    }

    /**
     * 选择云主题作为锁屏
     *
     * 以当前资源的 resourceCode + updatedAt 下发，写成功后等待设备应用，失败回滚。
     */
    fun selectCloudTheme() {
        // Three conditions must hold: a resource is chosen, the mode is not already watchface, and
        // the code is non-blank. A null resourceCode becomes "" so the blank check rejects both
        // cases.
        val theme = resourceItemState.value ?: return
        if (modeState.value == "watchface") return
        val resourceCode = theme.resourceCode ?: ""
        if (resourceCode.isBlank()) return
        val previous = modeState.value
        val updatedAt = theme.updatedAt
        modeState.value = "watchface"
        AppLogger.main.info("ScreenSetting selectCloudTheme resourceCode=$resourceCode updatedAt=$updatedAt")
        showProgressDialog()
        viewModelScope.launch {
            when (val result = repository.setWatchface(deviceId, resourceCode, updatedAt)) {
                is ApiResult.Success -> {
                    // Unlike setWatchfaceMode, the target carries the resourceCode as well as the
                    // mode.
                    val target = IdleModeTarget("watchface", resourceCode)
                    AppLogger.main.info(
                        "ScreenSetting selectCloudTheme success resourceCode=$resourceCode, waiting device"
                    )
                    val applied = awaitIdleModeApplied(target, fetch = {
                        repository.getIdleMode(deviceId)
                    }).second
                    dismissProgressDialog()
                    showToast(
                        if (applied) CommonR.string.setting_finish
                        else DetailR.string.setting_timeout
                    )
                }

                is ApiResult.Error -> {
                    dismissProgressDialog()
                    modeState.value = previous
                    showToast(CommonR.string.network_error_retry)
                    AppLogger.main.error(
                        "ScreenSetting selectCloudTheme failed, rollback to $previous: " +
                            "code=${result.code} msg=${result.message}"
                    )
                }
            }
        }
    }

    /**
     * 切换音频可视化样式
     *
     * 乐观更新，失败回滚。
     *
     * @param style 样式 id
     */
    fun setMusicVisual(style: String) {
        if (style == musicVisualState.value) return
        val previous = musicVisualState.value
        musicVisualState.value = style
        AppLogger.main.info("ScreenSetting setMusicVisual style=$style")
        showProgressDialog()
        viewModelScope.launch {
            when (val result = repository.setMusicVisual(deviceId, style)) {
                is ApiResult.Success -> {
                    // There is no wait for the device here: the success toast shows as soon as the
                    // write returns.
                    dismissProgressDialog()
                    showToast(CommonR.string.setting_finish)
                    AppLogger.main.info("ScreenSetting setMusicVisual success style=$style")
                }

                is ApiResult.Error -> {
                    dismissProgressDialog()
                    musicVisualState.value = previous
                    showToast(CommonR.string.network_error_retry)
                    AppLogger.main.error(
                        "ScreenSetting setMusicVisual failed, rollback to $previous: " +
                            "code=${result.code} msg=${result.message}"
                    )
                }
            }
        }
    }

    /**
     * 切换锁屏模式
     *
     * 当前资源离线时先弹窗确认。
     */
    fun switchMode(mode: String) {
        if (mode == modeState.value) return
        // Only mode switches pass through the offline check; selectCloudTheme and setMusicVisual
        // send their writes directly.
        runOrConfirmOffline { setWatchfaceMode(mode) }
    }

    /**
     * 离线拦截：currentOffline=true 时暂存动作并弹窗，否则直接执行。
     */
    private fun runOrConfirmOffline(action: () -> Unit) {
        // offlineState is recomputed by every applyIdleMode call, whether it comes from a load or
        // a session push.
        if (offlineState.value) {
            // Only one action is held; a second intercepted switch replaces the first before the
            // user answers.
            pendingOfflineAction = action
            offlineDialogState.value = true
            AppLogger.main.info("ScreenSetting watchface switch intercepted by offline dialog")
        } else {
            action()
        }
    }

    /**
     * 确认离线弹窗：执行暂存动作
     */
    fun confirmOfflineSwitch() {
        // The action is cleared before it runs, so a repeated confirm does nothing.
        val action = pendingOfflineAction ?: return
        pendingOfflineAction = null
        AppLogger.main.info("ScreenSetting confirmOfflineSwitch")
        action()
    }

    /**
     * 取消离线弹窗
     */
    fun cancelOfflineSwitch() {
        AppLogger.main.info("ScreenSetting cancelOfflineSwitch")
        // The held action is dropped here, but the dialog stays visible until dismissOfflineDialog
        // is called.
        pendingOfflineAction = null
    }

    /**
     * 关闭离线弹窗
     */
    fun dismissOfflineDialog() {
        offlineDialogState.value = false
    }

    /**
     * 设置自动亮度
     *
     * 乐观更新，失败回滚；关闭自动亮度成功后重新读取亮度。
     *
     * @param enabled true 为自动，false 为手动
     */
    fun setAutoBrightness(enabled: Boolean) {
        if (enabled == enabledState.value) return
        val previous = enabledState.value
        // The state changes right away, outside the lock, so the UI updates at once while the
        // writes run one at a time under the mutex.
        enabledState.value = enabled
        AppLogger.main.info("ScreenSetting setAutoBrightness enabled=$enabled")
        viewModelScope.launch {
            mutex.withLock {
                when (val result = repository.setAutoBrightness(deviceId, enabled)) {
                    is ApiResult.Success -> {
                        AppLogger.main.info("ScreenSetting setAutoBrightness success enabled=$enabled")
                        if (!enabled) {
                            // This runs while the mutex is still held, so a setBrightness issued
                            // meanwhile waits until the 200 ms delay and the read have finished.
                            refreshBrightnessAfterAutoOff()
                        }
                    }

                    is ApiResult.Error -> {
                        // 乐观更新幂等：仅当当前值仍为本次变更值时才回滚
                        if (enabledState.value == enabled) {
                            // Example: the user switches to false, then back to true before the
                            // false write fails. The state already reads true, which is not the
                            // value this call wrote, so nothing is reverted.
                            enabledState.value = previous
                        }
                        showToast(CommonR.string.network_error_retry)
                        AppLogger.main.error(
                            "ScreenSetting setAutoBrightness failed, rollback to $previous: " +
                                "code=${result.code} msg=${result.message}"
                        )
                    }
                }
            }
        }
    }

    /**
     * 设置手动亮度
     *
     * 成功提示 setting_finish，失败提示 network_error_retry 并回滚。
     *
     * @param level 亮度值
     */
    fun setBrightness(level: Int) {
        if (level == brightnessState.value) return
        val previous = brightnessState.value
        // The level is shown at once, and the write queues behind any earlier brightness write
        // held by the mutex.
        brightnessState.value = level
        AppLogger.main.info("ScreenSetting setBrightness level=$level")
        viewModelScope.launch {
            mutex.withLock {
                when (val result = repository.setBrightness(deviceId, level)) {
                    is ApiResult.Success -> {
                        showToast(CommonR.string.setting_finish)
                        AppLogger.main.info("ScreenSetting setBrightness success level=$level")
                    }

                    is ApiResult.Error -> {
                        // 乐观更新幂等：仅当当前值仍为本次变更值时才回滚
                        if (brightnessState.value == level) {
                            // Example: the level goes from 128 to 100, then the user sets 150
                            // before the 100 write fails. The state reads 150, not 100, so the
                            // rollback to 128 is skipped.
                            brightnessState.value = previous
                        }
                        showToast(CommonR.string.network_error_retry)
                        AppLogger.main.error(
                            "ScreenSetting setBrightness failed, rollback to $previous: " +
                                "code=${result.code} msg=${result.message}"
                        )
                    }
                }
            }
        }
    }

    /**
     * 加载锁屏设置数据
     *
     * @param force true 时显示进度弹窗
     */
    fun loadScreenSettings(force: Boolean = false) {
        viewModelScope.launch {
            if (force) {
                showProgressDialog()
            }
            // The brightness request starts before the idle-mode request so both run at once; its
            // result is applied only after the idle mode has been handled.
            val brightnessDeferred = async { repository.getBrightness(deviceId) }
            when (val idleModeResult = repository.getIdleMode(deviceId)) {
                is ApiResult.Success -> {
                    val idleMode = idleModeResult.data
                    if (idleMode != null) {
                        // loaded is set before applyIdleMode so the offline check sees true on the
                        // first successful load; an empty payload or an error leaves it false.
                        loaded = true
                        applyIdleMode(idleMode, themes, null)
                    } else {
                        AppLogger.main.error("ScreenSetting getIdleMode empty, keep previous")
                    }
                }

                is ApiResult.Error -> {
                    // Both failure branches share one flag, so two failures in one load give one
                    // toast, and failures in later reloads give none.
                    showLoadFailedToastOnce()
                    AppLogger.main.error(
                        "ScreenSetting getIdleMode failed: code=${idleModeResult.code} msg=${idleModeResult.message}"
                    )
                }
            }
            when (val brightnessResult = brightnessDeferred.await()) {
                is ApiResult.Success -> {
                    val brightness = brightnessResult.data
                    if (brightness != null) {
                        // Only the level is taken from this result; enabledState is not changed by
                        // a load.
                        brightnessState.value = brightness.level
                    } else {
                        AppLogger.main.error("ScreenSetting getScreenSetting empty, keep previous")
                    }
                }

                is ApiResult.Error -> {
                    showLoadFailedToastOnce()
                    AppLogger.main.error(
                        "ScreenSetting getScreenSetting failed: code=${brightnessResult.code} msg=${brightnessResult.message}"
                    )
                }
            }
            // The music visual styles that the grid offers.
            loadMusicVisualStyles()
            // The dialog is dismissed only when force showed it, after both results have been
            // applied.
            if (force) {
                dismissProgressDialog()
            }
            AppLogger.main.info(
                "ScreenSetting loadScreenSettings done mode=${modeState.value} " +
                    "enabled=${enabledState.value} brightness=${brightnessState.value} " +
                    "styles=${cloudThemeState.value?.size} visualizer=${visualizerSwitchState.value}"
            )
        }
    }

    // ==========================================================
    // 内部实现
    // ==========================================================

    /**
     * 关闭自动亮度后等待设备更新再读取亮度；读取期间本地值已变则不覆盖。
     */
    private suspend fun refreshBrightnessAfterAutoOff() {
        // The snapshot is taken before the wait. Example: the level is 128, a session push sets 90
        // during the delay, and the read returns 95. The current value no longer matches the
        // snapshot, so the 95 is discarded and 90 stays.
        val before = brightnessState.value
        // The device is given time to apply auto-off before its brightness is read.
        delay(200L)
        val brightness = repository.getBrightness(deviceId).getOrNull()
        if (brightness == null) {
            AppLogger.main.error("ScreenSetting refresh brightness after auto off failed")
            return
        }
        if (brightnessState.value != before) {
            AppLogger.main.info("ScreenSetting refresh brightness skipped: value changed during read")
            return
        }
        AppLogger.main.info("ScreenSetting refresh brightness after auto off: level=${brightness.level}")
        brightnessState.value = brightness.level
    }

    /**
     * 加载失败提示只弹一次。
     */
    internal fun showLoadFailedToastOnce() {
        // The flag is never reset, so the failure toast shows at most once for the life of this
        // ViewModel.
        if (loadFailedToastShown) {
            return
        }
        loadFailedToastShown = true
        showToast(CommonR.string.failed_of_load_retry)
    }

    /**
     * 将设备锁屏模式同步到本地状态，并按主题资源判定当前是否离线。
     */
    private fun applyIdleMode(
        mode: ScreenIdleMode,
        themes: List<ScreenSaverThemeItem>,
        target: IdleModeTarget?
    ) {
        // A null result, or a null mode in it, takes the null branch below.
        val resolved = resolveIdleMode(mode, target)
        val modeName = resolved?.mode
        // Resources from all themes are flattened, and themes with a null list are skipped.
        // Example: [A, B] and null give [A, B].
        val resources = themes.flatMap { it.resources ?: emptyList() }
        when (modeName) {
            // modeState keeps its current value, but the chosen resource is cleared.
            null -> {
                AppLogger.main.error("ScreenSetting get idleMode unavailable, keep default=${modeState.value}")
                resourceItemState.value = null
            }

            "watchface" -> {
                modeState.value = "watchface"
                val resourceCode = resolved?.resourceCode
                // Example with resources [A, B, C]: code "C" picks C, an unknown code picks A, and
                // a blank or null code picks A. An empty list gives null.
                resourceItemState.value = if (resourceCode != null && !resourceCode.isBlank()) {
                    resources.firstOrNull { it.resourceCode == resourceCode } ?: resources.firstOrNull()
                } else {
                    resources.firstOrNull()
                }
            }

            "normal", "clock", "emoji" -> {
                // These modes also pick the first resource, so resourceItemFlow and
                // selectCloudTheme have a theme to show and send.
                modeState.value = modeName
                resourceItemState.value = resources.firstOrNull()
            }

            else -> {
                AppLogger.main.error(
                    "ScreenSetting get idleMode unexpected mode=$modeName, keep default=${modeState.value}"
                )
                resourceItemState.value = null
            }
        }
        // The offline flag is recomputed for every mode name, including null and unknown ones, and
        // the current loaded flag is passed in.
        offlineState.value = isResourceMissing(
            resolved,
            themes.flatMap { it.resources ?: emptyList() },
            loaded
        )
        AppLogger.main.info("ScreenSetting currentOffline=${offlineState.value} loaded=$loaded")
    }

    /**
     * 初始化页面，绑定 deviceId 并启动 session 监听。
     */
    fun init(deviceId: String) {
        // deviceId is assigned first because both startSession and loadScreenSettings use it at
        // once.
        this.deviceId = deviceId
        AppLogger.main.info("ScreenSetting init deviceId=$deviceId")
        startSession()
        loadScreenSettings()
    }

    private fun startSession() {
        // The session is kept in the field so onCleared can pause it.
        val s = ScreenSettingSession(deviceId).also { this.session = it }
        s.onPageResume()

        // 亮度 + 自动亮度推送 (the session pushes no idle mode)
        // A push writes the value directly, with no check against writes still pending, so it can
        // replace a value shown before its write returns.
        viewModelScope.launch {
            s.brightnessState.collect { level -> brightnessState.value = level }
        }
        viewModelScope.launch {
            s.autoBrightnessState.collect { enabled ->
                if (enabled != null) {
                    enabledState.value = enabled
                }
            }
        }
    }

    /**
     * ViewModel 销毁时释放 session 订阅。
     */
    override fun onCleared() {
        // The session is paused before the reference is dropped, then the base class is cleared.
        session?.onPageStop()
        session = null
        super.onCleared()
    }
}
