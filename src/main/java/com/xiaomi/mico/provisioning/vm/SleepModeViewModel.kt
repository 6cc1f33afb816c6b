/*
 * Drives a night-mode settings screen during device provisioning, exposing start and stop times, a
 * config-needed flag, a lottie animation choice and a one-shot finish signal as flows. init()
 * fills these from the device ProvisioningManager finds, with the saved times arriving later
 * through a MicoApiHelper callback. The UI edits times through getTime and updateTime, which write
 * straight into the shared nightMode object. confirmNightMode then sends that same object to every
 * eligible successfully provisioned device in parallel and emits a finish event once all calls
 * settle. skip emits the same event without sending anything.
 */
package com.xiaomi.mico.provisioning.vm

import androidx.lifecycle.viewModelScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.api.model.bean.MicoResponse
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 夜间模式设置视图模型
 *
 * 负责加载/设置设备的夜间模式配置，
 * 并按设备型号选择 lottie 动画配置。
 */
class SleepModeViewModel : BaseViewModel() {

    /** lottie 动画配置 */
    data class AnimationConfig(
        val assetsFolder: String?,
        val animationPath: String,
        val useDeviceImage: Boolean = false
    )

    // 夜间模式设置数据
    private var nightMode: NightMode = NightMode().apply {
        /**
         * Light, mode and volume are forced on here and again after a successful load; start and
         * stop keep NightMode's own defaults, and formatTime turns a null or empty value into "".
         */
        setLight(true)
        setMode(true)
        setVolume(true)
    }

    // 开始时间
    private val _startTimeStr = MutableStateFlow(formatTime(nightMode.start))
    /**
     * nightMode must stay declared above this line, because property initializers run top to
     * bottom and this one reads nightMode.start.
     */
    val startTime: StateFlow<String> = _startTimeStr.asStateFlow()

    // 结束时间
    private val _stopTimeStr = MutableStateFlow(formatTime(nightMode.stop))
    val stopTime: StateFlow<String> = _stopTimeStr.asStateFlow()

    // 是否需要配置（0 = 不需要，1 = 需要）
    private val _isConfigNeeded = MutableStateFlow(0)
    /**
     * Stays 0 when checkNeedConfigNightMode finds no device, since that path returns without
     * writing.
     */
    val isConfigNeeded: StateFlow<Int> = _isConfigNeeded.asStateFlow()


    // 动画配置
    private val _animationConfig = MutableStateFlow<AnimationConfig?>(null)
    val animationConfig: StateFlow<AnimationConfig?> = _animationConfig.asStateFlow()

    // 完成事件（跳过或确认后触发）
    private val _finishEvent = MutableSharedFlow<Unit>()
    /**
     * Created with no replay, so an event emitted while nothing collects is dropped rather than
     * delivered later.
     */
    val finishEvents: SharedFlow<Unit> = _finishEvent.asSharedFlow()

    /**
     * 检查是否需要配置夜间模式。
     */
    private fun checkNeedConfigNightMode() {
        val device = ProvisioningManager.findNonDongleDevice()

        if (device == null) {
            LogChannels.deviceLogger.info("SleepModeVM checkNeedConfigNightMode: no non-dongle device found, skip")
            return
        }

        // A device whose isScreenModeCurrent is true maps to 0, any other device maps to 1.
        if (device.isScreenModeCurrent) {
            _isConfigNeeded.value = 0
        } else {
            _isConfigNeeded.value = 1
        }
    }

    /**
     * 加载夜间模式设置。
     */
    private fun getNightModeSetting() {
        val device = ProvisioningManager.findNonDongleDevice()
        val deviceId = device?.deviceId
        if (deviceId == null) {
            LogChannels.deviceLogger.warn("SleepModeVM getNightModeStatus: no provisioning device")
            return
        }

        // The listener runs after init() has returned, so the time flows first show the defaults
        // and are updated later.
        MicoApiHelper.getNightModeStatus(deviceId, object : ApiRequest.Listener<NightMode> {
            override fun onSuccess(mode: NightMode) {
                LogChannels.deviceLogger.info("SleepModeVM getNightModeStatus success: start=${mode.start}, stop=${mode.stop}")
                mode.setLight(true)
                mode.setMode(true)
                mode.setVolume(true)
                // On success the whole object is replaced, so edits made through updateTime before
                // the response arrives are overwritten.
                nightMode = mode
                _startTimeStr.value = formatTime(nightMode.start)
                _stopTimeStr.value = formatTime(nightMode.stop)
            }

            override fun onFailure(apiError: ApiError) {
                LogChannels.deviceLogger.error("SleepModeVM getNightModeStatus failed: ${apiError.code}, ${apiError.message}")
                // On failure the existing object is kept and only its times are set, so the flag
                // values stay as they were.
                nightMode.start = "22:00"
                nightMode.stop = "07:00"
                _startTimeStr.value = formatTime(nightMode.start)
                _stopTimeStr.value = formatTime(nightMode.stop)
            }
        })
    }

    /**
     * 根据设备型号设置动画配置：
     * - animationPath: assets 中动画 json 的路径（night_mode_xxx/data.json，或 ""）
     * - assetsFolder: 动画图片资源所在的 assets 目录
     */
    private fun setupAnimation() {
        val device = ProvisioningManager.findNonDongleDevice()
        if (device == null) {
            LogChannels.deviceLogger.info("SleepModeVM setupAnimation: no non-dongle device found, skip")
            return
        }
        val deviceId = device.deviceId
        if (deviceId == null) {
            LogChannels.deviceLogger.warn("SleepModeVM setupAnimation: deviceId is null, skip")
            return
        }
        val hardware = MicoFactory.getMicoManager().getMicoByDeviceId(deviceId)?.hardwareType
        if (hardware == null) {
            LogChannels.deviceLogger.warn("SleepModeVM setupAnimation: hardware is null for deviceId=$deviceId, skip")
            return
        }
        // Hardware with a screen whose config is not local skips the name table and gets an empty
        // animation path with useDeviceImage set to true.
        val useDeviceImage = !hardware.isLocalConfig && hardware.hasScreen()
        if (useDeviceImage) {
            _animationConfig.value = AnimationConfig(null, "", true)
            return
        }
        // For example, "X08B" shares the X08A assets, and an unlisted name such as "X12" falls
        // back to the no-screen animation with no image folder.
        val config = when (hardware.name) {
            "X6A" -> AnimationConfig("lottie_common/images", "night_mode_x6a/data.json")
            "LX04" -> AnimationConfig("night_mode_lx04", "night_mode_lx04/data.json")
            "X08A", "X08B" -> AnimationConfig("night_mode_x08a/images", "night_mode_x08a/data.json")
            "X08C", "X08E" -> AnimationConfig("night_mode_x08c/images", "night_mode_x08c/data.json")
            "X10A" -> AnimationConfig("night_mode_x10a/images", "night_mode_x10a/data.json")
            else -> AnimationConfig(null, "night_mode_noscreen/data.json")
        }
        LogChannels.deviceLogger.info("SleepModeVM setupAnimation: hardware=${hardware.name}, config=$config")
        _animationConfig.value = config
    }

    /** 设置夜间模式，通知设备 */
    fun confirmNightMode() {
        LogChannels.deviceLogger.info("SleepModeVM confirmNightMode start=${nightMode.start}, stop=${nightMode.stop}")
        viewModelScope.launch {
            showProgressDialog(false)
            // The device list is read on the launching dispatcher, and only the network fan-out
            // below moves to IO.
            val successDevices = ProvisioningManager.getSuccessDevices()
            withContext(Dispatchers.IO) {
                successDevices
                    .mapNotNull { device ->
                        if (device.deviceId == null || device.isOh50Device() || device.alive) {
                            LogChannels.deviceLogger.info("SleepModeVM confirmNightMode skip device ${device.deviceId}, isDongle=${device.isOh50Device()}, isCh=${device.alive}")
                            null
                        } else device
                    }
                    .map { device ->
                        async {
                            try {
                                // Bridges the callback API into a suspend call so that each async
                                // block finishes only when its request reports back.
                                suspendCancellableCoroutine<Unit> { continuation ->
                                    MicoApiHelper.setNightMode(
                                        device.deviceId,
                                        nightMode,
                                        object : ApiRequest.Listener<MicoResponse.NullInfo> {
                                            override fun onSuccess(nullInfo: MicoResponse.NullInfo) {
                                                LogChannels.deviceLogger.info("SleepModeVM setNightMode ${device.deviceId} success")
                                                continuation.resume(Unit)
                                            }

                                            override fun onFailure(apiError: ApiError) {
                                                LogChannels.deviceLogger.error("SleepModeVM setNightMode ${device.deviceId} failed: ${apiError.code}, ${apiError.message}")
                                                // Failure also resumes with Unit, so one failing
                                                // device neither stops the others nor keeps the
                                                // dialog open; it is only logged.
                                                continuation.resume(Unit)
                                            }
                                        },
                                    )
                                }
                            } catch (e: Exception) {
                                LogChannels.deviceLogger.exception("SleepModeVM setNightMode error", e)
                            }
                        }
                    }
                    .forEach { it.await() }
            }
            dismissProgressDialog()
            // Runs after the dialog is dismissed, whether each device succeeded or failed.
            _finishEvent.emit(Unit)
        }
    }

    /**
     * 跳过设置，直接触发完成事件。
     */
    fun skip() {
        LogChannels.deviceLogger.info("SleepModeVM skip")
        // emit is a suspend call, so it has to run in a coroutine.
        viewModelScope.launch { _finishEvent.emit(Unit) }
    }

    /**
     * 获取指定时间字段的值（4 为开始时间，其余为结束时间）。
     */
    fun getTime(which: Int): String {
        // Returns the raw "HH:mm" string, not the 12-hour display form, and may be null or empty
        // if nothing has loaded yet.
        return if (which == 4) nightMode.start else nightMode.stop
    }

    /**
     * 更新时间并通知 UI（4 为开始时间，其余为结束时间）。
     */
    fun updateTime(which: Int, hour: Int, minute: Int) {
        // For example, updateTime(4, 22, 5) stores "22:05" as the start time and publishes
        // formatTime("22:05"), which reads "PM 10:05" under an English locale.
        val time = String.format("%02d:%02d", hour, minute)
        LogChannels.deviceLogger.info("SleepModeVM updateTime: type=$which, time=$time")
        if (which == 4) {
            nightMode.start = time
            _startTimeStr.value = formatTime(time)
        } else {
            nightMode.stop = time
            _stopTimeStr.value = formatTime(time)
        }
    }

    /**
     * 将 "HH:mm" 格式化为 12 小时制（如 "PM 10:00"）。
     */
    fun formatTime(time: String?): String {
        // Input without a colon, such as "7", yields "" rather than an exception.
        if (time.isNullOrEmpty() || !time.contains(":")) {
            return ""
        }
        val parts = time.split(":")
        if (parts.size < 2) {
            return ""
        }
        // A part that is not a number, as in "ab:cd", throws NumberFormatException, which is
        // logged and turned into "".
        return try {
            val hour = parts[0].toInt()
            val minute = parts[1].toInt()
            val format = SimpleDateFormat("a hh:mm", Locale.getDefault())
            // Only the hour and minute fields reach the "a hh:mm" pattern; the AM/PM marker text
            // follows the default locale.
            format.format(Date(0, 0, 0, hour, minute))
        } catch (e: Exception) {
            LogChannels.deviceLogger.exception("SleepModeVM formatTimeValue error", e)
            ""
        }
    }

    /**
     * 加载数据：
     * 1. 加载动画配置
     * 2. 加载夜间模式设置
     * 3. 检查是否需要配置
     */
    fun init() {
        // Each step looks up the device again on its own; the night-mode load finishes
        // asynchronously, while the animation and config-needed values are set before init
        // returns.
        LogChannels.deviceLogger.info("SleepModeVM init")
        setupAnimation()
        getNightModeSetting()
        checkNeedConfigNightMode()
    }

    companion object
}
