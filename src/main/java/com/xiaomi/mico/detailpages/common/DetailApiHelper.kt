/*
 * Wraps each detail-page device call as a suspend function, so callers get a result without
 * handling callbacks. Most methods pass the device id as the receiver to suspendUbus or
 * suspendUbusNoResult, together with a module name, a method name and a parameter map. suspendUbus
 * also gets the class the reply is parsed into. The earthquake calls instead go through a
 * coroutine service from ApiManager wrapped in safeApiCall, and renameDevice turns a
 * listener-based manager call into a coroutine. The object keeps no state except one Gson
 * instance, so the calls need no order between them.
 */
package com.xiaomi.mico.detailpages.common

import logging.AppLog

import com.google.gson.Gson
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.detailpages.model.AlarmQueryResponse
import com.xiaomi.mico.detailpages.model.AlarmVolumeResponse
import com.xiaomi.mico.detailpages.model.BluetoothStatusResponse
import com.xiaomi.mico.detailpages.model.ChildModeFullStatus
import com.xiaomi.mico.detailpages.model.DeviceLocationResponse
import com.xiaomi.mico.detailpages.model.ExpertModeResponse
import com.xiaomi.mico.detailpages.model.HourlyChimeResponse
import com.xiaomi.mico.detailpages.model.MeshStatusResponse
import com.xiaomi.mico.detailpages.model.OneShotResponse
import com.xiaomi.mico.detailpages.model.ToneStatusResponse
import com.xiaomi.mico.detailpages.model.VoiceInteractionResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Loggers

/**
 * 详情页API辅助类
 *
 * 所有API均为 suspend 函数。
 */
internal object DetailApiHelper {

    
    /**
     * Shared serializer, used only by setChildModeFullStatus to turn the whole status object into
     * the JSON string it sends.
     */
    private val gson = Gson()

    /**
     * Sends type alarm, the same type value that the create, modify, delete and enable calls send,
     * and parses the reply into AlarmQueryResponse.
     */
    suspend fun queryAlarms(deviceId: String) =
        deviceId.suspendUbus(
            "alarm",
            "alarm_query",
            mapOf("type" to "alarm"),
            AlarmQueryResponse::class.java
        )

    /**
     * One entry point for both create and update. A blank or whitespace-only id, including the
     * default, selects alarm_create, and any other id selects alarm_modify. The id key is sent in
     * both cases. The other string fields default to empty strings and are always sent, so the
     * device gets every key even when a value is unset.
     */
    suspend fun saveAlarm(
        deviceId: String,
        id: String = "",
        timestamp: Long,
        circle: Int,
        volume: Int,
        event: String = "",
        extra: String = "",
        ringtoneType: String = "",
        ringtoneQuery: String = "",
        displayTxt: String = "",
        timeReminder: String = "",
        ringtoneVideo: String? = null,
        ringtoneVideoImage: String? = null,
        lazyFlag: Int = 0
    ) = deviceId.suspendUbusNoResult(
        "alarm",
        if (id.isBlank()) "alarm_create" else "alarm_modify",
        mutableMapOf(
            "id" to id,
            "type" to "alarm",
            "timestamp" to timestamp,
            "circle" to circle,
            "volume" to volume,
            "event" to event,
            "extra" to extra,
            "ringtone_type" to ringtoneType,
            "ringtone_query" to ringtoneQuery,
            "display_txt" to displayTxt,
            "time_reminder" to timeReminder,
            "lazy_flag" to lazyFlag
        ).apply {
            // The two video fields are added only when they are non-null, so with the default null
            // the keys are left out of the map instead of being sent as null. This is why the map
            // is built as a mutable map.
            ringtoneVideo?.let { put("ringtone_video", it) }
            ringtoneVideoImage?.let { put("ringtone_video_image", it) }
        }
    )

    /**
     * Deletion is addressed by id alone; the id is sent as given, with no blank check.
     */
    suspend fun deleteAlarm(deviceId: String, id: String) =
        deviceId.suspendUbusNoResult(
            "alarm",
            "alarm_delete",
            mapOf("type" to "alarm", "id" to id)
        )

    /**
     * The flag only picks the method name, alarm_open for true and alarm_close for false; the
     * parameters are the same either way.
     */
    suspend fun setAlarmEnabled(deviceId: String, id: String, enabled: Boolean) =
        deviceId.suspendUbusNoResult(
            "alarm",
            if (enabled) "alarm_open" else "alarm_close",
            mapOf("type" to "alarm", "id" to id)
        )

    suspend fun getAlarmVolume(deviceId: String) =
        deviceId.suspendUbus("alarm", "alarm_get_volume", emptyMap<String, Any?>(), AlarmVolumeResponse::class.java)

    /**
     * media is fixed to app_android, and isPreview is passed through as the Int the caller gives,
     * not as a Boolean.
     */
    suspend fun setAlarmVolume(deviceId: String, volume: Int, isPreview: Int) =
        deviceId.suspendUbusNoResult(
            "alarm",
            "alarm_set_volume",
            mapOf("volume" to volume, "media" to "app_android", "isPreview" to isPreview)
        )

    suspend fun getOneShot(deviceId: String) =
        deviceId.suspendUbus("pnshelper", "oneshot_get", emptyMap<String, Any?>(), OneShotResponse::class.java)

    /**
     * The flag is inverted before sending: closed = true sends open = false, and closed = false
     * sends open = true.
     */
    suspend fun setOneShot(deviceId: String, closed: Boolean) =
        deviceId.suspendUbusNoResult(
            "pnshelper",
            "oneshot_set",
            mapOf("open" to !closed)
        )

    /**
     * run makes the ubus call the last expression of the block, so the log line runs first and the
     * call's result is what the function returns.
     */
    suspend fun getBluetoothStatus(deviceId: String) = run {
        // Only the first six characters of the device id are logged; ids shorter than six
        // characters are logged whole.
        AppLog.DEFAULT.d("[DetailPages] DetailApi: getBluetoothStatus start, deviceId=${deviceId.take(6)}")
        deviceId.suspendUbus(
            "mibt",
            "status",
            mapOf("btmode" to "classic"),
            BluetoothStatusResponse::class.java
        )
    }

    suspend fun getChildModeFullStatus(deviceId: String) = run {
        AppLog.DEFAULT.d("[DetailPages] DetailApi: getChildModeFullStatus start, deviceId=${deviceId.take(6)}")
        deviceId.suspendUbus("path_child_mode", "status", emptyMap<String, Any?>(), ChildModeFullStatus::class.java)
    }

    /**
     * The full status object is serialized with gson and sent as one JSON string under message,
     * not as separate keys.
     */
    suspend fun setChildModeFullStatus(deviceId: String, status: ChildModeFullStatus) = run {
        AppLog.DEFAULT.d("[DetailPages] DetailApi: setChildModeFullStatus start, isChildMode=${status.isChildMode}")
        deviceId.suspendUbusNoResult(
            "path_child_mode",
            "set",
            mapOf("message" to gson.toJson(status))
        )
    }

    suspend fun resetChildProtectionPassword(deviceId: String) = run {
        AppLog.DEFAULT.d("[DetailPages] DetailApi: resetChildProtectionPwd start, deviceId=${deviceId.take(6)}")
        deviceId.suspendUbusNoResult("path_child_mode", "reset_pwd", emptyMap<String, Any?>())
    }

    suspend fun getHourlyChime(deviceId: String) =
        deviceId.suspendUbus("alarm", "chime_hourly_get", emptyMap<String, Any?>(), HourlyChimeResponse::class.java)

    /**
     * enabled becomes the strings ON or OFF rather than a boolean, and the list is put into the
     * map as given, with its element type unchecked.
     */
    suspend fun setHourlyChime(deviceId: String, enabled: Boolean, list: List<*>) =
        deviceId.suspendUbusNoResult(
            "alarm",
            "chime_hourly_set",
            mapOf("status" to if (enabled) "ON" else "OFF", "chime_hourly" to list)
        )

    /**
     * The result is returned straight from safeApiCall: the stored config as a JSON string.
     */
    suspend fun getEarthquakeConfig(deviceId: String): ApiResult<String> {
        AppLog.DEFAULT.d("[DetailPages] DetailApi: getEarthquakeConfig start, deviceId=${deviceId.take(6)}")
        // The service is fetched from ApiManager on every call rather than kept in a field.
        val service = ApiManager.getInstance()
            .getCoroutineService(EarthquakeApi::class.java)
        return safeApiCall { service.getEarthquakeStatus(deviceId) }
    }

    /**
     * Returns whatever safeApiCall yields for the update request, because that call is the last
     * expression of the run block.
     */
    suspend fun updateEarthquakeConfig(deviceId: String, poiJson: String) = run {
        AppLog.DEFAULT.d("[DetailPages] DetailApi: updateEarthquakeConfig start, deviceId=${deviceId.take(6)}")
        val service = ApiManager.getInstance()
            .getCoroutineService(EarthquakeApi::class.java)
        safeApiCall { service.notifyEarthquakeUpdate(deviceId, poiJson) }
    }

    /**
     * Returns true on success and false on any failure instead of throwing; the error is only
     * logged. If neither callback ever fires, the caller stays suspended until its coroutine is
     * cancelled.
     */
    suspend fun renameDevice(deviceId: String, newName: String, flag: Boolean): Boolean {
        // The new name's length is logged, not the name itself.
        AppLog.DEFAULT.d(
            "[DetailPages] DetailApi: renameDevice start, deviceId=${deviceId.take(6)}, nameLength=${newName.length}"
        )
        return suspendCancellableCoroutine { cont ->
            MicoFactory.getMicoManager().renameMicoByDeviceId(
                deviceId, newName, flag,
                RenameDeviceListener(deviceId, newName, cont)
            )
        }
    }

    /**
     * Adapts the manager's success and failure callbacks into a single Boolean resume of the
     * waiting coroutine.
     */
    private class RenameDeviceListener(
        private val deviceId: String,
        private val newName: String,
        private val continuation: CancellableContinuation<Boolean>
    ) : IncompleteApiListener {

        override fun onSuccess() {
            AppLog.DEFAULT.d(
                "[DetailPages] DetailApi renameDevice success: deviceId=${deviceId.take(6)} nameLength=${newName.length}"
            )
            // The isActive check skips the resume once the coroutine has been cancelled or already
            // resumed, so a callback that arrives after cancellation is dropped.
            if (continuation.isActive) {
                continuation.resume(true)
            }
        }

        override fun onFailure(e: ApiError?) {
            // e may be null, in which case both code and message are logged as null.
            AppLog.DEFAULT.e("[DetailPages] DetailApi renameDevice failed: ${e?.code} ${e?.message}")
            if (continuation.isActive) {
                continuation.resume(false)
            }
        }
    }

    suspend fun getMeshStatus(deviceId: String) =
        deviceId.suspendUbus("mibt_mesh", "mesh_status", emptyMap<String, Any?>(), MeshStatusResponse::class.java)

    /**
     * Same pattern as setAlarmEnabled: the flag chooses mesh_enable or mesh_disable, and no
     * parameters are sent.
     */
    suspend fun setMeshEnabled(deviceId: String, enabled: Boolean) =
        deviceId.suspendUbusNoResult(
            "mibt_mesh",
            if (enabled) "mesh_enable" else "mesh_disable",
            emptyMap<String, Any?>()
        )

    /**
     * Reads only; there is no matching setter, and the reply is parsed into
     * DeviceLocationResponse.
     */
    suspend fun getDeviceLocation(deviceId: String) =
        deviceId.suspendUbus("location", "get_location", emptyMap<String, Any?>(), DeviceLocationResponse::class.java)

    suspend fun getExpertMode(deviceId: String) =
        deviceId.suspendUbus("expert_mode", "get", emptyMap<String, Any?>(), ExpertModeResponse::class.java)

    /** The status is 2 when on (as ExpertModeResponse reads it) and 0 when off. */
    suspend fun setExpertMode(deviceId: String, enabled: Boolean) =
        deviceId.suspendUbusNoResult("expert_mode", "set", mapOf("status" to if (enabled) 2 else 0))

    /**
     * Read-only query with no parameters; the reply is parsed into ToneStatusResponse.
     */
    suspend fun getLanToneStatus(deviceId: String) =
        deviceId.suspendUbus("mibrain", "get_lan_tone_status", emptyMap<String, Any?>(), ToneStatusResponse::class.java)

    /** event_notify：src=2, event=2 */
    suspend fun notifyVoiceEventTwo(deviceId: String) =
        deviceId.suspendUbus(
            "pnshelper",
            "event_notify",
            mapOf("src" to 2, "event" to 2),
            VoiceInteractionResponse::class.java
        )

    /** event_notify：src=2, event=5（开启）/ 4（关闭） */
    suspend fun notifyVoiceEventToggle(deviceId: String, enabled: Boolean) =
        deviceId.suspendUbusNoResult(
            "pnshelper",
            "event_notify",
            mapOf("src" to 2, "event" to if (enabled) 5 else 4)
        )

    /** event_notify：src=2, event=6 */
    suspend fun notifyVoiceEventSix(deviceId: String) =
        deviceId.suspendUbus(
            "pnshelper",
            "event_notify",
            mapOf("src" to 2, "event" to 6),
            VoiceInteractionResponse::class.java
        )
}
