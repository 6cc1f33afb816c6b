/*
 * Answers inline detail exit requests only by logging them; no navigation or state change follows.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.device.detail.DeviceDetailExitHost
import app.diagnostics.LogChannels

internal class DeviceDetailExitIgnorer : DeviceDetailExitHost {
    override fun onDetailExitRequested() {
        LogChannels.deviceLogger.info("DeviceTab inline detail exit ignored (single device root)")
    }
}
