/*
 * Turns a JSON array of camera config entries into objects whose public fields hold playback and
 * capability settings, and answers type checks on them. parse reads each entry's
 * semicolon-separated model string. Door bell entries also split each model into a name and a
 * numeric pdid, while other entries take an optional single pdid and a push_event flag. Entries
 * with idm_support also add their models to the shared MissCameraConfigManager list while parsing.
 */
package com.xiaomi.smarthome.camera.panel.config

import android.util.Log
import camera.util.AvLog
import org.json.JSONArray
import org.json.JSONObject

class MissCameraConfigInfo {

    @JvmField
    var models: List<String>? = null
    @JvmField
    var pdids: List<Int>? = null
    @JvmField
    var isChild = false
    @JvmField
    var min_fw_version: String? = null
    @JvmField
    var call_type = 0
    @JvmField
    var rate = 0
    @JvmField
    var frame_type = 0
    /**
     * parse overwrites this with optInt, which gives 0 for a missing key, so -1 remains only on
     * instances not filled by parse.
     */
    @JvmField
    var audio_type = -1
    @JvmField
    var turn_head = 0
    @JvmField
    var idm_support: Boolean = false
    @JvmField
    var default_res = 0
    @JvmField
    var default_res2 = 0
    @JvmField
    var ijk_audio: Boolean = false
    @JvmField
    var msg_reply: Boolean = false
    @JvmField
    var ratio: String? = null
    @JvmField
    var type: Int = 0
    @JvmField
    var is_door_bell: Boolean = false

    /**
     * True for type 2 or 4. The type is compared as a plain value, not as bits, so type 3 or 6
     * gives false.
     */
    fun isLowPowerCamera(): Boolean {
        Log.d("TAG", "isLowPowerCamera: $type")
        return type == TYPE_LOW_POWER_CAMERA || type == TYPE_LOW_POWER_SWITCH_CAMERA
    }

    /**
     * True for type 1 or 4, so type 4 makes both this and isLowPowerCamera return true.
     */
    fun isSwitchCamera(): Boolean {
        Log.d("TAG", "isSwitchCamera: $type")
        return type == TYPE_SWITCH_CAMERA || type == TYPE_LOW_POWER_SWITCH_CAMERA
    }

    companion object {

        const val TYPE_SWITCH_CAMERA = 1      // 双目摄像头
        const val TYPE_LOW_POWER_CAMERA = 2  // 低功耗
        const val TYPE_LOW_POWER_SWITCH_CAMERA = 4 // 低功耗双目

        @JvmStatic
        fun parse(array: JSONArray?, isDoorBell: Boolean): List<MissCameraConfigInfo> {
            val list = mutableListOf<MissCameraConfigInfo>()
            if (array != null && array.length() > 0) {
                for (i in 0 until array.length()) {
                    val json = array.optJSONObject(i)
                    // Entries that are not objects, or whose model is missing or JSON null, are
                    // skipped and add nothing to the result.
                    if (json == null || json.isNull("model")) continue
                    val info = MissCameraConfigInfo()
                    val models = json.optString("model").split(";");
                    info.models = models
                    if (isDoorBell) {
                        // door bell entries are "model:pdid"
                        try {
                            val modelsArrayList = ArrayList<String>(models.size)
                            val pdids = ArrayList<Int>(models.size)
                            // For example "m1:12;m2:34" yields models m1 and m2 with pdids 12 and
                            // 34. An empty part, such as one left by a trailing semicolon, makes
                            // toInt throw. A part without a colon reaches the second loop, where
                            // substring gets an end of -1 and throws. In both cases the catch
                            // skips the whole entry.
                            for (model in models) {
                                var psub = model
                                psub = psub.substring(psub.indexOf(":") + 1, psub.length)
                                pdids.add(psub.toInt())
                            }
                            info.pdids = pdids
                            for (model in info.models!!) {
                                var psub = model
                                psub = psub.substring(0, psub.indexOf(":"))
                                modelsArrayList.add(psub)
                            }
                            info.models = modelsArrayList
                        } catch (e: Exception) {
                            AvLog.logAll("MissCameraConfigInfo", "exception $e")
                            continue
                        }
                    } else {
                        if (json.has("pdid")) {
                            info.pdids = listOf(json.optInt("pdid"))
                        }
                        info.push_event = json.optBoolean("push_event")
                    }
                    // optString and optInt give an empty string and 0 for absent keys, so missing
                    // settings never throw here.
                    info.min_fw_version = json.optString("min_fw_version")
                    info.call_type = json.optInt("call_type")
                    info.frame_type = json.optInt("frame_type")
                    info.rate = json.optInt("rate")
                    info.audio_type = json.optInt("audio_type")
                    info.turn_head = json.optInt("turn_head")
                    info.isChild = json.optBoolean("isChild")
                    info.idm_support = json.optBoolean("idm_support")
                    // This runs after the door bell split, so door bell entries register bare
                    // model names without their pdid suffix.
                    if (info.idm_support) {
                        if (info.models != null) {
                            for (model in info.models!!) {
                                MissCameraConfigManager.getInstance().mIdmSupportList.add(model)
                            }
                        }
                    }
                    info.default_res = json.optInt("default_res")
                    info.default_res2 = json.optInt("default_res2")
                    info.ijk_audio = json.optBoolean("ijk_audio")
                    info.msg_reply = json.optBoolean("msg_reply")
                    info.ratio = json.optString("ratio")
                    info.type = json.optInt("type")
                    info.is_door_bell = isDoorBell
                    list.add(info)
                }
            }
            return list
        }
    }

    @JvmField
    var push_event: Boolean = false
}
