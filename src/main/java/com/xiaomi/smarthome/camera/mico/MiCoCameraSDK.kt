/*
 * Entry point for host apps. init stores the application context, forces software decoding and
 * installs a device API and an AvLog logger, while getCameraViewController builds a controller per
 * device. Most API methods in init are empty or return null, false or an empty string. executeTask
 * runs work on a new thread, and only the JSONObject overload of callSmartHomeApi is passed to the
 * injected object. Each logger method adds a prefix to the tag and forwards to the injected log,
 * but only if sLogLever is low enough. Because every log call reads sLogLever, setLogLever takes
 * effect at once.
 */
package com.xiaomi.smarthome.camera.mico

import android.content.Context
import android.util.Log
import camera.util.ApiProvider
import camera.util.AIFaceDetector
import camera.util.AvLog
import camera.util.DeviceApi2
import camera.util.DeviceCallback
import camera.util.PlayerConfig
import com.xiaomi.smarthome.device.api.Callback
import com.xiaomi.smarthome.device.api.DeviceStat
import com.xiaomi.smarthome.device.api.Parser
import org.json.JSONObject

object MiCoCameraSDK {
    /**
     * Holds an android.util.Log priority: VERBOSE 2, DEBUG 3, ERROR 6. A message passes when
     * sLogLever is at or below its method's threshold. With the default ERROR, only logOnAll gets
     * through; a value above ERROR, such as Log.ASSERT, silences all output.
     */
    var sLogLever = Log.ERROR

    fun getCameraViewController(deviceStat: DeviceStat): ICameraViewController {
        return CameraViewController(deviceStat)
    }

    fun init(context: Context, cameraSDKInject: ICameraSDKInject?) {
        // The application context is kept rather than the one passed in, so an activity given here
        // is not retained.
        PlayerConfig.appContext = context.applicationContext
        PlayerConfig.forceSoftDecode = true  // 强制软件解码
        AvLog.logAll(TAG, "init sIsForceSoftDecode:" + PlayerConfig.forceSoftDecode)
        ApiProvider.getInstance().setApi(object : DeviceApi2 {
            override fun <T : Any?> callSmartHomeApi(model: String, relativeUrl: String, url: String, method: String, tag: String, callback: Callback<T>, parser: Parser<T>) {
            }

            override fun <T : Any?> callMethod(did: String, method: String, callback: Callback<T>, parser: Parser<T>) {
            }

            override fun executeTask(runnable: Runnable) {
                // Each task gets its own unpooled thread, with no limit on how many run at once.
                Thread(runnable).start()
            }

            override fun subscribeDeviceForPanel(did: String, pid: Int, entryList: MutableList<String>, type: Int, iSubCallBackForPanel: DeviceCallback) {
            }

            override fun isRemotePlayer(did: String): Boolean {
                return false
            }

            override fun postStat(event: String, jsonObject: JSONObject) {
            }

            override fun subscribeDevice(did: String, pid: Int, entryList: List<String>, type: Int, callback: Callback<Void>) {
            }

            override fun isLowPowerCameraModel(model: String?): Boolean {
                // The null-or-empty check comes first, which also lets the contains calls compile.
                // For example, a model containing ".doorbell." returns true, and null returns
                // false.
                return !model.isNullOrEmpty() && (model.contains(".cateye.") || model.contains(".doorbell."))
            }

            override fun <T : Any?> callHttpApi(url: String, method: String, body: String, headers: MutableMap<String, String>, callback: Callback<T>, parser: Parser<T>) {
            }

            override fun <T : Any?> callSmartHomeApi(model: String, relativeUrl: String, params: JSONObject, callback: Callback<T>?, parser: Parser<T>?) {
                // With a null inject object the call is dropped and the callback is never invoked.
                cameraSDKInject?.callSmartHomeApi(model, relativeUrl, params, callback, parser)
            }

            override fun createAIFaceDetect(listener: AIFaceDetector.Listener): AIFaceDetector? {
                return null
            }

            override fun getDevicePincode(did: String): String? {
                return null
            }

            override fun unSubscribeDeviceForPanel(did: String, pid: Int, entryList: MutableList<String>, subId: String) {
            }

            override fun getUID(): String {
                return ""
            }

            override fun getDeviceByDid(did: String): DeviceStat? {
                return null
            }

        })
        AvLog.setLogger(object : AvLog.Logger2 {

            // This is the only method gated at ERROR, so it is the one that logs at the default
            // level.
            override fun logOnAll(tag: String, msg: String) {
                if (sLogLever <= Log.ERROR) {
                    cameraSDKInject?.log("CAMERA_" + tag, msg)
                }
            }

            override fun logNativeCamera(tag: String, msg: String) {
                if (sLogLever <= Log.DEBUG) {
                    cameraSDKInject?.log("NATIVE_CAMERA_" + tag, msg)
                }
            }

            override fun writeLogForAnalysis(tag: String, msg: String) {
                if (sLogLever <= Log.DEBUG) {
                    cameraSDKInject?.log("Analysis_" + tag, msg)
                }
            }

            override fun logGeneral(tag: String, msg: String) {
                if (sLogLever <= Log.DEBUG) {
                    cameraSDKInject?.log("NATIVE_GENERAL_" + tag, msg)
                }
            }

            override fun log(tag: String, msg: String) {
                if (sLogLever <= Log.DEBUG) {
                    cameraSDKInject?.log("CAMERA_" + tag, msg)
                }
            }

            override fun logOnTest(tag: String, msg: String) {
                // Only VERBOSE enables this method, and the message gets a "full-log:" prefix.
                if (sLogLever <= Log.VERBOSE) {
                    cameraSDKInject?.log("CAMERA_" + tag, "full-log:" + msg)
                }
            }

            override fun logMiss(tag: String, msg: String) {
                if (sLogLever <= Log.DEBUG) {
                    cameraSDKInject?.log("NATIVE_MISS_" + tag, msg)
                }
            }

        })
    }

    /**
     * The level is stored without any range check.
     */
    fun setLogLever(level: Int) {
        sLogLever = level
    }

    /**
     * The host supplies this to init and may pass null. With null, all logging and the forwarded
     * API call do nothing.
     */
    interface ICameraSDKInject {
        fun log(tag: String?, message: String?)
        fun <T : Any?> callSmartHomeApi(model: String?, relativeUrl: String?, params: JSONObject?, callback: Callback<T>?, parser: Parser<T>?)
    }


}
