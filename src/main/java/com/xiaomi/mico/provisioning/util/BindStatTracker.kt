/*
 * Builds and sends provisioning and guide-dialog analytics. Most device events go through
 * recordBindEvent, which always records a StatManger count event. When the device has hardware, it
 * also sends an Analytics event named after the stat key and the hardware, with the vararg strings
 * turned into key/value parameters. Several "process_v2" values pack a stage, a channel ("mjsdk"
 * for RTOS devices, "mico" otherwise) and a start time into one pipe-separated string. A few
 * methods skip recordBindEvent and call StatManger or Analytics directly, so they never produce
 * the per-hardware event.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.api.device.IHardware
import com.xiaomi.mico.bluetooth.BindDeviceInfo
import com.xiaomi.mico.bluetooth.BluetoothClient
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GsonUtil
import app.diagnostics.LogChannels
import logging.Logger3
import java.util.Locale

object BindStatTracker {

    /**
     * The log tag comes from StatManger's simple class name, not from this object's name.
     */
    private val logger = Logger3.tag(StatManger::class.java.simpleName).build()

    // Records the count event and, when the hardware is known, also tracks it as "<key>_<hardware name>".
    @JvmStatic
    fun recordBindEvent(deviceInfo: BindDeviceInfo?, key: StatKey, name: String?, hardware: IHardware?, vararg args: String) {
        val hardwareTag = if (hardware == null) "" else hardware.name
        // The sn is only used in the log line below. For a non-RTOS device without a Wi-Fi MAC, it
        // is the name's text after the last "-", so "speaker-ab12" with hardware "H1" gives
        // "ab12_H1". A name with no "-" is kept whole, since lastIndexOf returns -1.
        val sn = if (deviceInfo == null) hardwareTag else if (deviceInfo.isRtos) {
            "${deviceInfo.packet?.mac ?: ""}_$hardwareTag"
        } else {
            val wifiMac = deviceInfo.wifiMac
            if (ContainerUtil.isNotEmpty(wifiMac)) {
                "${wifiMac}_$hardwareTag"
            } else {
                val deviceName = deviceInfo.getName2() ?: ""
                "${deviceName.substring(deviceName.lastIndexOf("-") + 1)}_$hardwareTag"
            }
        }
        logger.printf("recordCountEventBySelf, StatKey:%s, sn:%s, hardware:%s,\nargs:%s", key, sn, hardwareTag, GsonUtil.toJson2(args))
        // The count event is sent before the hardware check and the parity check, so it is
        // recorded even when the method then returns or throws.
        StatManger.recordCountEvent(key, *args)
        if (hardware == null) return
        // Args must alternate key and value. An odd count throws, after the count event has
        // already been sent.
        if (args.size % 2 != 0) throw RuntimeException("args.length % 2 != 0, args.length: ${args.size}")
        val bizArgs = HashMap<String, Any>()
        // Pairs (args[0], args[1]), (args[2], args[3]) and so on. A repeated key keeps its last
        // value.
        for (i in args.indices step 2) {
            bizArgs[args[i]] = args[i + 1]
        }
        var hardwareName = hardware.name ?: ""
        // Every hardware name containing "L07A" is collapsed to "L07A", so variants share one
        // event name. For example, key "k" with hardware "X_L07A_2" gives "k_L07A".
        if (hardwareName.contains("L07A")) {
            hardwareName = "L07A"
        }
        val trackEventName = "${key.key}_$hardwareName"
        logger.printf("recordCountEventBySelf, eventName:%s", trackEventName)
        Analytics.track(trackEventName, bizArgs as Map<String, Any>)
    }

    @JvmStatic
    fun recordBindDuration(deviceInfo: BindDeviceInfo, duration: Long) {
        // Converts milliseconds to seconds as a float string, so 2500 becomes "2.5".
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process", "bind_device", "duration", (duration / 1000.0f).toString())
    }

    @JvmStatic
    fun recordBindFail(deviceInfo: BindDeviceInfo) {
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process", "bind_device_fail")
    }

    @JvmStatic
    fun recordBindSuccess(deviceInfo: BindDeviceInfo) {
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process", "bind_device_success")
    }

    @JvmStatic
    fun recordBleConnectSuccess(deviceInfo: BindDeviceInfo) {
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process", "ble-connect-success")
    }

    @JvmStatic
    fun recordBluetoothInitCode(code: String) {
        // Goes straight to StatManger, so this event never gets the per-hardware Analytics copy.
        StatManger.recordCountEvent(StatKey.BLUETOOTH_INIT_CODE, "code", code)
    }

    @JvmStatic
    fun recordConnectBluetooth(deviceInfo: BindDeviceInfo, startTime: Long) {
        val channel = if (deviceInfo.isRtos) "mjsdk" else "mico"
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "connect_bluetooth|%s|%d", channel, startTime))
    }

    @JvmStatic
    fun recordRc4KeyDecryptFail(errorCase: String) {
        StatManger.recordCountEvent(StatKey.BLE_DECRYPT_RC4KEY_FAIL, "error_case", errorCase)
    }

    @JvmStatic
    fun recordBleConnectFail() {
        StatManger.recordCountEvent(StatKey.GAO_LEI_BLE_CONNECT_FAIL)
    }

    @JvmStatic
    fun recordContinuousDialogClickOpen(deviceId: String, sessionId: String) {
        // Only an Analytics event is sent here, with no StatManger count event.
        Analytics.track("guide_continuous_dialog_click_open", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId
        ))
    }

    @JvmStatic
    fun recordContinuousDialogClickSkip(deviceId: String, sessionId: String) {
        Analytics.track("guide_continuous_dialog_click_skip", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId
        ))
    }

    @JvmStatic
    fun recordContinuousDialogShow(deviceId: String, sessionId: String) {
        Analytics.track("guide_continuous_dialog_show", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId
        ))
    }

    @JvmStatic
    fun recordSleepModeClickOpen(deviceId: String, sessionId: String, startTime: String, endTime: String) {
        Analytics.track("guide_sleep_mode_click_open", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId,
            "start_time" to startTime,
            "end_time" to endTime
        ))
    }

    @JvmStatic
    fun recordSleepModeClickSkip(deviceId: String, sessionId: String) {
        Analytics.track("guide_sleep_mode_click_skip", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId
        ))
    }

    @JvmStatic
    fun recordSleepModeShow(deviceId: String, sessionId: String) {
        Analytics.track("guide_sleep_mode_show", mapOf(
            "device_id" to deviceId,
            "session_id" to sessionId
        ))
    }

    @JvmStatic
    fun recordNetworkConnectSuccess(deviceInfo: BindDeviceInfo, startTime: Long, connectStart: Long, tryTimes: Int, code: String) {
        // Elapsed seconds since connectStart. The clock is read again for the tryTimes value
        // below, so that timestamp can be slightly later than the end of this duration.
        val duration = (System.currentTimeMillis() - connectStart) / 1000.0f
        val channel = if (deviceInfo.isRtos) "mjsdk" else "mico"
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "network_connect_success|%s|%d", channel, startTime),
            "code", code,
            "tryTimes_v2", "$tryTimes|${System.currentTimeMillis()}",
            "duration_v2", duration.toString())
    }

    @JvmStatic
    fun recordBleWifiSettingFail(deviceInfo: BindDeviceInfo, startTime: Long, code: String) {
        var c = code
        // When Bluetooth is unavailable, the caller's code is replaced so the failure is reported
        // as power-off.
        if (!BluetoothClient.getInstance().isBluetoothAvailable) {
            c = "ble-power-off"
        }
        LogChannels.deviceLogger.log("ble_wifi_setting_fail code: $c")
        // RTOS devices are identified by the packet MAC, others by name. The result is passed as
        // recordBindEvent's name argument.
        var sn = ""
        if (deviceInfo.isRtos) {
            sn = deviceInfo.packet?.mac ?: ""
        } else {
            sn = deviceInfo.getName2() ?: ""
        }
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, sn, deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "ble_wifi_setting_fail|%s|%d", if (deviceInfo.isRtos) "mjsdk" else "mico", startTime),
            "hardware", if (deviceInfo.getHardware() == null) "" else deviceInfo.getHardware()?.name ?: "",
            if (deviceInfo.isRtos) "code_mj" else "code", c)
    }

    @JvmStatic
    fun recordProcess(deviceInfo: BindDeviceInfo, process: String) {
        // Sends the hardware code as a string, not the hardware name sent by the failure events.
        val hardwareCode = deviceInfo.getHardwareCode().toString()
        val tag = if (deviceInfo.isRtos) deviceInfo.packet?.mac ?: "" else deviceInfo.getName2() ?: ""
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, tag, deviceInfo.getHardware(),
            "process", process, "hardware", hardwareCode)
    }

    @JvmStatic
    fun recordWifiSettingErrorCode(deviceInfo: BindDeviceInfo, startTime: Long, errorCode: Int) {
        // Reports the error code as lowercase hex followed by StatManger's device-info suffix, so
        // 255 becomes "ff" plus that suffix. The key is "code_mj" whatever the device type.
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "ble_wifi_setting_fail|%s|%d", if (deviceInfo.isRtos) "mjsdk" else "mico", startTime),
            "hardware", if (deviceInfo.getHardware() == null) "" else deviceInfo.getHardware()?.name ?: "",
            "code_mj", "${Integer.toHexString(errorCode)}${StatManger.statDeviceInfo}")
    }

    @JvmStatic
    fun recordWifiSettingErrorHex(deviceInfo: BindDeviceInfo, startTime: Long, errorCode: Int) {
        // Builds exactly the same parameters as recordWifiSettingErrorCode.
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "ble_wifi_setting_fail|%s|%d", if (deviceInfo.isRtos) "mjsdk" else "mico", startTime),
            "hardware", if (deviceInfo.getHardware() == null) "" else deviceInfo.getHardware()?.name ?: "",
            "code_mj", "${Integer.toHexString(errorCode)}${StatManger.statDeviceInfo}")
    }

    @JvmStatic
    fun recordPersonalCenterConversationSettings() {
        // A fixed count event with no device involved, so there is no per-hardware copy.
        StatManger.recordCountEvent(StatKey.PERSONAL_CENTER_CLICK,
            "click_item_behavior", "show_continuous_conversation_settings")
    }

    @JvmStatic
    fun recordSsidInput(deviceInfo: BindDeviceInfo) {
        // Sends only the "ssid_9"/"input" pair, with no process, start time or code.
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "ssid_9", "input")
    }

    @JvmStatic
    fun recordWifiSettingFail(deviceInfo: BindDeviceInfo, startTime: Long, code: String) {
        val hardwareCode = deviceInfo.getHardwareCode().toString()
        // Unlike recordBleWifiSettingFail, this uses the hardware code, always the "code" key, and
        // no Bluetooth power-off override.
        recordBindEvent(deviceInfo, StatKey.INIT_PROCESS_FLOW, deviceInfo.getName2(), deviceInfo.getHardware(),
            "process_v2", String.format(Locale.US, "ble_wifi_setting_fail|%s|%d", if (deviceInfo.isRtos) "mjsdk" else "mico", startTime),
            "hardware", hardwareCode, "code", code)
    }
}
