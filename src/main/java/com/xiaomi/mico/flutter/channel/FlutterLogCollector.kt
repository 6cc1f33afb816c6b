package com.xiaomi.mico.flutter.channel

import com.elvishew.xlog.XLog

import kotlinx.coroutines.flow.FlowCollector

object FlutterLogCollector : FlowCollector<Map<*, *>> {
    override suspend fun emit(mapLog: Map<*, *>) {
        // Levels are matched as exact strings. Any other or missing level is dropped without
        // logging.
        val level = mapLog["level"]
        if (level == "verbose") {
            XLog.tag(mapLog["tag"] as String).v(mapLog["message"])
        } else if (level == "debug") {
            XLog.tag(mapLog["tag"] as String).d(mapLog["message"])
        } else if (level == "info") {
            XLog.tag(mapLog["tag"] as String).i(mapLog["message"])
        } else if (level == "warning") {
            XLog.tag(mapLog["tag"] as String).w(mapLog["message"])
        } else if (level == "error") {
            XLog.tag(mapLog["tag"] as String).e(mapLog["message"])
        }
    }
}
