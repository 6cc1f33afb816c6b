/*
 * Links the screen-settings page to live device pushes. onPageResume registers on the event bus
 * and subscribes MQTT for the device's miotDID. onPageStop undoes both, and the handlers turn
 * pushed strings into the brightness flows. Call resume before stop, because stop unsubscribes
 * with the ID that resume looked up.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.upload.AppLogger
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.mqtt.MQTTMicoSubscriber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.roundToInt

/**
 * 屏幕设置页的会话对象。
 *
 * 持有设备的 `miotDID`，在页面恢复时注册 EventBus 并订阅该设备的 MQTT 消息，
 * 在页面停止时取消订阅并反注册；推送过来的亮度与自动亮度变化分别写入
 * [brightnessState] 和 [autoBrightnessState]。
 */
internal class ScreenSettingSession(
    private val deviceId: String
) {
    /**
     * This is empty until resume runs. Stop unsubscribes with this stored value, not a fresh
     * lookup.
     */
    private var miotDID: String = ""

    /**
     * Starts at 128 on the 0–255 scale until a push arrives.
     */
    private val _brightnessState = MutableStateFlow(128)
    val brightnessState: StateFlow<Int> = _brightnessState.asStateFlow()
    /**
     * The type is nullable, but the handlers here only write true or false; the initial value is
     * true.
     */
    private val _autoBrightnessState = MutableStateFlow<Boolean?>(true)
    val autoBrightnessState: StateFlow<Boolean?> = _autoBrightnessState.asStateFlow()

    fun onPageResume() {
        // The guard stops a repeated resume from registering twice, which the event bus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The ID is looked up again on every resume. An unknown device gives an empty ID, and then
        // no MQTT subscription is made.
        miotDID = MicoFactory.getMicoManager().getMicoFromAllList(deviceId)?.miotDID ?: ""
        miotDID.takeIf { it.isNotEmpty() }?.let { did ->
            MQTTMicoSubscriber.getInstance().subscribeDevice(deviceId, did)
        }
        AppLogger.log(
            "ScreenSettingSession session resume deviceId=$deviceId miotDID=$miotDID"
        )
    }

    fun onPageStop() {
        miotDID.takeIf { it.isNotEmpty() }?.let { did ->
            MQTTMicoSubscriber.getInstance().unsubscribeDevice(did)
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        AppLogger.log(
            "ScreenSettingSession session pause deviceId=$deviceId miotDID=$miotDID"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAutoBrightnessChanged(event: MicoEvent.DeviceAutoBrightnessChangedEvent) {
        // Events for every device arrive here, and only those for this deviceId are applied.
        if (event.deviceId != deviceId) return
        // An unrecognised value is ignored, leaving the state unchanged.
        parseBooleanValue(event.value)?.let { enabled ->
            AppLogger.log("ScreenSettingSession MQTT auto-brightness=$enabled")
            _autoBrightnessState.value = enabled
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceBrightnessChanged(event: MicoEvent.DeviceBrightnessChangedEvent) {
        if (event.deviceId != deviceId) return
        // Missing, blank or non-numeric values are dropped. The range check below ignores numbers
        // outside 0–100.
        val percent = event.value?.trim()?.toIntOrNull() ?: return
        if (percent in 0..100) {
            // 百分比 0~100 映射为 0~255 的亮度等级
            val level = (percent * 255 / 100f).roundToInt().coerceIn(0, 255)
            AppLogger.log(
                "ScreenSettingSession MQTT brightness $percent% -> level $level"
            )
            _brightnessState.value = level
        }
    }

    /**
     * The value is trimmed and compared case-insensitively, so " ON " gives true. Anything else,
     * including an empty string, gives null, so callers skip the update.
     */
    private fun parseBooleanValue(raw: String?): Boolean? {
        val value = raw?.trim()?.lowercase() ?: return null
        if (value.isEmpty()) return null
        return when (value) {
            "1", "true", "on" -> true
            "0", "false", "off" -> false
            else -> null
        }
    }
}
