/*
 * Reads and changes a device's screen settings by sending ubus object and method calls through the
 * remote service, and fetches screensaver themes over one HTTP request. Each public method builds
 * a parameter map, passes it to one of two private helpers, logs the outcome and returns the
 * ApiResult unchanged. Getters use suspendUbusFlat, which decodes the response's "data" object
 * into the requested type. Setters use suspendUbusNoResultFlat, which only checks the response
 * code. The class keeps no state, so calls need no order, and failures inside the helpers' request
 * and parsing step come back as ApiResult.Error rather than being thrown.
 */
package com.xiaomi.mico.detailpages.screensetting

import app.account.GsonProvider.getGson
import app.upload.AppLogger
import com.google.gson.JsonObject
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.service.MinaSuspendService
import com.xiaomi.mico.detailpages.common.ScreenSaverThemeApi
import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Has no fields; every method looks up its service from ApiManager when it is called, so nothing
 * carries over between calls.
 */
class ScreenSettingRepository {

    /**
     * Asks ask_als for the mode of type "screen". The also block only logs, so the caller gets
     * exactly the result suspendUbusFlat produced.
     */
    suspend fun getAutoBrightness(deviceId: String): ApiResult<ScreenAlsMode> {
        val params = mapOf<String, Any>("type" to "screen")
        AppLogger.logger.info("ScreenSetting ubus -> ask_als.get_mode {type=screen}")
        return suspendUbusFlat<ScreenAlsMode>(deviceId, "ask_als", "get_mode", params).also { result ->
            if (result is ApiResult.Success) {
                AppLogger.logger.info("ScreenSetting als get_mode resp mode_name=${result.data.modeName}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting als get_mode error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun getBrightness(deviceId: String): ApiResult<ScreenBrightness> {
        AppLogger.logger.info("ScreenSetting ubus -> display.get_brightness")
        val params = emptyMap<String, Any>()
        // An empty map is serialized by Gson as "{}", so the device still receives a JSON object
        // as its parameters.
        return suspendUbusFlat<ScreenBrightness>(deviceId, "display", "get_brightness", params).also { result ->
            if (result is ApiResult.Success) {
                AppLogger.logger.info("ScreenSetting get_brightness resp level=${result.data.level}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting get_brightness error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun getIdleMode(deviceId: String): ApiResult<ScreenIdleMode> {
        AppLogger.logger.info("ScreenSetting ubus -> display.get_idle_mode")
        val params = emptyMap<String, Any>()
        // Same read path as getBrightness. Only the ubus method name and the decoded type differ.
        return suspendUbusFlat<ScreenIdleMode>(deviceId, "display", "get_idle_mode", params).also { result ->
            if (result is ApiResult.Success) {
                AppLogger.logger.info("ScreenSetting get_idle_mode resp mode=${result.data.mode}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting get_idle_mode error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun getMusicVisual(deviceId: String): ApiResult<ScreenMusicVisual> {
        AppLogger.logger.info("ScreenSetting ubus -> display.get_music_visual")
        val params = emptyMap<String, Any>()
        // Returns the style that is currently set. getMusicVisualStyles lists the choices that can
        // be passed to setMusicVisual.
        return suspendUbusFlat<ScreenMusicVisual>(deviceId, "display", "get_music_visual", params).also { result ->
            if (result is ApiResult.Success) {
                AppLogger.logger.info("ScreenSetting get_music_visual resp style=${result.data.style}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting get_music_visual error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun getMusicVisualStyles(deviceId: String): ApiResult<ScreenMusicVisualStyles> {
        AppLogger.logger.info("ScreenSetting ubus -> display.get_music_visual_styles")
        val params = emptyMap<String, Any>()
        return suspendUbusFlat<ScreenMusicVisualStyles>(deviceId, "display", "get_music_visual_styles", params).also { result ->
            if (result is ApiResult.Success) {
                // The safe call means a response without a styles list logs "null" instead of
                // throwing, and the Success result is still returned.
                AppLogger.logger.info("ScreenSetting get_music_visual_styles resp styles=${result.data.styles?.size}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting get_music_visual_styles error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun getSleepScreenOff(deviceId: String): ApiResult<ScreenSleepScreenOff> {
        AppLogger.logger.info("ScreenSetting ubus -> display.get_sleep_screen_off")
        val params = emptyMap<String, Any>()
        // Reads the flag that setSleepScreenOff writes through the same display object.
        return suspendUbusFlat<ScreenSleepScreenOff>(deviceId, "display", "get_sleep_screen_off", params).also { result ->
            if (result is ApiResult.Success) {
                AppLogger.logger.info("ScreenSetting get_sleep_screen_off resp enable=${result.data.enable}")
            }
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting get_sleep_screen_off error code=${result.code} msg=${result.message}")
            }
        }
    }

    /**
     * Unlike the other methods, this one does not use ubus; it calls the HTTP theme API, passing
     * hardware and type through unchanged. safeApiCall turns the call's outcome into an ApiResult,
     * which is logged and returned as is.
     */
    suspend fun getThemeList(hardware: String, type: Int): ApiResult<List<ScreenSaverThemeItem>> {
        AppLogger.logger.info("ScreenSetting http -> GET /pictorial/data/list {hardware=$hardware, type=$type}")
        val service = ApiManager.getInstance().getCoroutineService(ScreenSaverThemeApi::class.java)
        val result = safeApiCall { service.fetchScreenSaverThemes(hardware, type) }
        if (result is ApiResult.Success) {
            AppLogger.logger.info("ScreenSetting get_data_list resp themes=${result.data.size}")
        }
        if (result is ApiResult.Error) {
            AppLogger.logger.error("ScreenSetting get_data_list error code=${result.code} msg=${result.message}")
        }
        return result
    }

    suspend fun setAutoBrightness(deviceId: String, enabled: Boolean): ApiResult<Unit> {
        // The Boolean maps to the two mode strings. For example, enabled=false sends
        // {"type":"screen","mode":"manual"}.
        val mode = if (enabled) "auto" else "manual"
        AppLogger.logger.info("ScreenSetting ubus -> ask_als.set_mode {type=screen, mode=$mode}")
        val params = mapOf<String, Any>(
            "type" to "screen",
            "mode" to mode,
        )
        return suspendUbusNoResultFlat(deviceId, "ask_als", "set_mode", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting als set_mode error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun setBrightness(deviceId: String, brightness: Int): ApiResult<Unit> {
        // Clamps the value to 0..255 before sending. For example, 300 becomes 255, -5 becomes 0
        // and 128 is unchanged.
        val level = brightness.coerceIn(0, 255)
        AppLogger.logger.info("ScreenSetting ubus -> display.set_brightness_direct {level=$level}")
        val params = mapOf<String, Any>(
            "level" to level,
        )
        return suspendUbusNoResultFlat(deviceId, "display", "set_brightness_direct", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting set_brightness error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun setIdleMode(deviceId: String, mode: String): ApiResult<Unit> {
        AppLogger.logger.info("ScreenSetting ubus -> display.set_idle_mode {mode=$mode}")
        // The mode string is sent as given, with no check against known modes.
        val params = mapOf<String, Any>(
            "mode" to mode,
        )
        return suspendUbusNoResultFlat(deviceId, "display", "set_idle_mode", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting set_idle_mode error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun setMusicVisual(deviceId: String, style: String): ApiResult<Unit> {
        AppLogger.logger.info("ScreenSetting ubus -> display.set_music_visual {style=$style}")
        // The style string goes to the device unchecked, so it should be one of the values
        // reported by getMusicVisualStyles.
        val params = mapOf<String, Any>(
            "style" to style,
        )
        return suspendUbusNoResultFlat(deviceId, "display", "set_music_visual", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting set_music_visual error code=${result.code} msg=${result.message}")
            }
        }
    }

    suspend fun setSleepScreenOff(deviceId: String, enabled: Boolean): ApiResult<Unit> {
        AppLogger.logger.info("ScreenSetting ubus -> display.set_sleep_screen_off {enable=$enabled}")
        // The Boolean is serialized as a JSON true or false under the key "enable".
        val params = mapOf<String, Any>(
            "enable" to enabled,
        )
        return suspendUbusNoResultFlat(deviceId, "display", "set_sleep_screen_off", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting set_sleep_screen_off error code=${result.code} msg=${result.message}")
            }
        }
    }

    /**
     * Reuses display.set_idle_mode with mode fixed to "watchface" and adds resourceCode and
     * updatedAt. The log text says "(watchface)" so these calls can be told apart from plain
     * setIdleMode calls.
     */
    suspend fun setWatchface(deviceId: String, resourceCode: String, updatedAt: Long): ApiResult<Unit> {
        AppLogger.logger.info("ScreenSetting ubus -> display.set_idle_mode {mode=watchface, resourceCode=$resourceCode, updatedAt=$updatedAt}")
        val params = mapOf<String, Any>(
            "mode" to "watchface",
            "resourceCode" to resourceCode,
            "updatedAt" to updatedAt,
        )
        return suspendUbusNoResultFlat(deviceId, "display", "set_idle_mode", params).also { result ->
            if (result is ApiResult.Error) {
                AppLogger.logger.error("ScreenSetting set_idle_mode(watchface) error code=${result.code} msg=${result.message}")
            }
        }
    }

    // ==================== 低层工具方法 ====================

    private suspend fun suspendUbusNoResultFlat(
        deviceId: String,
        ubusObject: String,
        ubusMethod: String,
        params: Map<String, Any?>,
    ): ApiResult<Unit> {
        // The service lookup and the Gson serialization sit outside the try, so the catches below
        // only cover the remote call and the response parsing.
        val service = ApiManager.getInstance().getCoroutineService(MinaSuspendService::class.java)
        // All parameters travel as a single JSON string argument to remoteRaw.
        val jsonParams = getGson().toJson(params)

        return try {
            val response = service.remoteRaw(deviceId, ubusObject, ubusMethod, jsonParams)
            // The raw body is read as text and parsed into a JsonObject. A body that is not a JSON
            // object throws, and the generic catch turns that into code -1.
            val json = getGson().fromJson(response.string(), JsonObject::class.java)
            // "code" may arrive as a number or as a numeric string
            val codePrimitive = json.getAsJsonPrimitive("code")
            // Normalizes "code". For example, 0 and "0" both give 0 and lead to Success, "7" gives
            // 7, and a missing or non-numeric code gives -1.
            val code = if (codePrimitive != null && codePrimitive.isNumber) {
                codePrimitive.asInt
            } else {
                codePrimitive?.asString?.toIntOrNull() ?: -1
            }
            if (code != 0) {
                // Any nonzero code becomes an Error carrying the device's code, with a fallback
                // text when "message" is absent.
                val msg = json.get("message")?.asString ?: "Unknown ubus error"
                ApiResult.Error(code, msg)
            } else {
                ApiResult.Success(Unit)
            }
        } catch (e: IOException) {
            // IOException must be caught before the general Exception, otherwise network failures
            // would fall into the -1 branch and lose code 10003.
            ApiResult.Error(10003, "Network error", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(-1, "Flat ubus no-result failed: ${e.message}", e)
        }
    }

    /**
     * Declared inline and reified so that T::class.java can be read at runtime to pick the Gson
     * target class for each getter.
     */
    private suspend inline fun <reified T> suspendUbusFlat(
        deviceId: String,
        ubusObject: String,
        ubusMethod: String,
        params: Map<String, Any?>,
    ): ApiResult<T> {
        val service = ApiManager.getInstance().getCoroutineService(MinaSuspendService::class.java)
        val jsonParams = getGson().toJson(params)

        return try {
            val response = service.remoteRaw(deviceId, ubusObject, ubusMethod, jsonParams)
            val json = getGson().fromJson(response.string(), JsonObject::class.java)
            // "code" may arrive as a number or as a numeric string
            val codePrimitive = json.getAsJsonPrimitive("code")
            // Same code normalization as in suspendUbusNoResultFlat. A missing or unparsable code
            // gives -1.
            val code = if (codePrimitive != null && codePrimitive.isNumber) {
                codePrimitive.asInt
            } else {
                codePrimitive?.asString?.toIntOrNull() ?: -1
            }
            if (code != 0) {
                val msg = json.get("message")?.asString ?: "Unknown ubus error"
                ApiResult.Error(code, msg)
            } else {
                // A zero code with no "data" object is still reported as an Error whose code is 0.
                // Callers must therefore test for ApiResult.Error, not for a nonzero code.
                val dataJson = json.getAsJsonObject("data")
                if (dataJson == null) {
                    ApiResult.Error(0, "Response data is null")
                } else {
                    // Gson maps the "data" object onto T using only its raw class, so T should be
                    // a plain class rather than a generic type.
                    val parsed = getGson().fromJson(dataJson, T::class.java)
                    if (parsed != null) {
                        ApiResult.Success(parsed)
                    } else {
                        ApiResult.Error(0, "Flat ubus parse returned null")
                    }
                }
            }
        } catch (e: IOException) {
            // Network failures get the fixed code 10003. Any other exception except cancellation,
            // including a JsonObject that cannot be mapped onto T, becomes -1 with the exception
            // message attached.
            ApiResult.Error(10003, "Network error", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.Error(-1, "Flat ubus parse failed: ${e.message}", e)
        }
    }

}
