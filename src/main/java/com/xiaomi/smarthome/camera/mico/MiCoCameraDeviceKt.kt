/*
 * Logging helpers; loga and logd behave the same, both sending every message to AvLog.logAll under
 * the MiCoCamera tag.
 */
@file:JvmName("MiCoCameraDeviceKt")

package com.xiaomi.smarthome.camera.mico

import camera.util.AvLog

const val TAG = "MiCoCamera"

fun loga(string: String) {
    AvLog.logAll(TAG, string)
}

fun logd(string: String) {
    AvLog.logAll(TAG, string)
}
