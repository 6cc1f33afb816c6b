/*
 * Routes log entries emitted from Flutter into XLog. Each map's level string picks verbose, debug,
 * info, warning or error, tag names the logger, and message passes through. Any other level is
 * dropped.
 */
package com.xiaomi.mico.flutter.channel

import com.elvishew.xlog.XLog

import kotlinx.coroutines.flow.FlowCollector

object FlutterLogCollector : FlowCollector<Map<*, *>> {
    override suspend fun emit(value: Map<*, *>) {
        val level = value["level"]
        if (level == "verbose") {
            XLog.tag(value["tag"] as String).v(value["message"])
        } else if (level == "debug") {
            XLog.tag(value["tag"] as String).d(value["message"])
        } else if (level == "info") {
            XLog.tag(value["tag"] as String).i(value["message"])
        } else if (level == "warning") {
            XLog.tag(value["tag"] as String).w(value["message"])
        } else if (level == "error") {
            XLog.tag(value["tag"] as String).e(value["message"])
        }
    }
}
