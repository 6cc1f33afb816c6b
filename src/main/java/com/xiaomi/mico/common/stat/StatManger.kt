/*
 * Records analytics events through Analytics.track and logs each call first. Count events take
 * alternating key and value strings that are paired into a params map. The hardware variants add
 * rom_model from the current device type, and the by-self variant appends a given device's id and
 * hardware. statDeviceInfo builds a pipe-separated device description from Build fields.
 */
package com.xiaomi.mico.common.stat

import logging.Logger
import logging.Logger3
import android.os.Build
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.common.util.GsonUtil

/**
 * 统计工具类
 */
internal object StatManger {
    val LOGGER: Logger = Logger3.tag(StatManger::class.java.simpleName).build()
    val statDeviceInfo: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val androidVersion = Build.VERSION.RELEASE
            val join = String.format("|%s|%s", Build.HARDWARE, Build.BRAND)
            // The result takes the form "|<manufacturer> <model>|Android
            // <release>|<hardware>|<brand>".
            return "|$manufacturer $model|Android $androidVersion$join"
        }

    fun recordEvent(event: String?) {
        LOGGER.log("recordEvent event: %s", event)
        Analytics.track(event, null)
    }

    fun recordCountEvent(key: StatKey) {
        LOGGER.log("recordCountEvent StatKey: %s", key)
        Analytics.track(key.key, null)
    }

    fun recordCountEvent(key: StatKey, vararg args: String) {
        recordCountEvent(key, AppendType.None, *args)
    }

    fun recordEventWithHardware(key: StatKey, vararg args: String) {
        recordCountEvent(key, AppendType.Hardware, *args)
    }

    fun recordEventWithHardware(key: StatKey) {
        // Unlike the vararg overload, this passes rom_model as an ordinary pair through the None
        // path, and the resulting map is the same.
        recordCountEvent(key, "rom_model", MicoFactory.getMicoManager().currentMicoType)
    }

    /**
     * For a device named by the caller rather than the current one: its id and hardware join the
     * pairs as device_id and rom_model.
     */
    fun recordCountEventBySelf(key: StatKey, deviceId: String?, hardware: String?, vararg args: String) {
        // The caller's pairs come first, so args ("a","1") give a map with a, device_id and
        // rom_model, and a null id or hardware is sent as an empty string.
        recordCountEvent(key, *args, "device_id", deviceId.orEmpty(), "rom_model", hardware.orEmpty())
    }

    private fun recordCountEvent(key: StatKey, appendType: AppendType, vararg args: String) {
        LOGGER.log("recordCountEvent key: %s, args:%s", key.key, GsonUtil.toJson2(args))
        if (args == null) {
            throw RuntimeException("args == null")
        }
        // An odd count would leave the last key with no value at args[i + 1], so it throws
        // instead; ("k1","v1","k2") fails with length 3.
        if (args.size % 2 != 0) {
            throw RuntimeException("args.length % 2 != 0, args.length: ${args.size}")
        }
        val params = HashMap<String, Any>()
        for (i in args.indices step 2) {
            // A repeated key keeps the later value.
            params[args[i]] = args[i + 1]
        }
        // This runs after the pairs are added, so it overrides any rom_model given in args.
        if (appendType === AppendType.Hardware) {
            params["rom_model"] = MicoFactory.getMicoManager().currentMicoType
        }
        Analytics.track(key.key, params)
    }

    private enum class AppendType {
        None, Hardware
    }
}
