/*
 * Holds one cached log string in an in-memory singleton; setCachedLog replaces it and nothing here
 * persists it.
 */
package com.xiaomi.mico.launch.startconfig

import app.flutter4.FlutterPrefs

object PreloadLogConfig {
    private var cachedLog = ""

    fun getCachedLog(): String = cachedLog

    fun setCachedLog(log: String) {
        this.cachedLog = log
    }

    fun refreshLogSwitch(log: String) {
        // 仅读取开关值，比较结果未被使用
        FlutterPrefs.getFlutterString("flutter.h5_preload_log_switch", "0") == "1"
    }
}
