package com.xiaomi.mico.flutter.channel

import F3.e_2

import kotlinx.coroutines.flow.FlowCollector

object FlutterLogCollector : FlowCollector<Map<*, *>> {
    override suspend fun emit(mapLog: Map<*, *>) {
        // Levels are matched as exact strings. Any other or missing level is dropped without
        // logging.
        val level = mapLog["level"]
        if (level == "verbose") {
            e_2.n(mapLog["tag"] as String).H(mapLog["message"])
        } else if (level == "debug") {
            e_2.n(mapLog["tag"] as String).v(mapLog["message"])
        } else if (level == "info") {
            e_2.n(mapLog["tag"] as String).C(mapLog["message"])
        } else if (level == "warning") {
            e_2.n(mapLog["tag"] as String).J(mapLog["message"])
        } else if (level == "error") {
            e_2.n(mapLog["tag"] as String).y(mapLog["message"])
        }
    }
}
