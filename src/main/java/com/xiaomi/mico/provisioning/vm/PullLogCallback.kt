/*
 * Receives the result and progress of a device log pull and only logs them, keeping no state.
 */
package com.xiaomi.mico.provisioning.vm

import app.diagnostics.LogChannels
import com.xiaomi.smarthome.combo.ble.BleConfig

class PullLogCallback : BleConfig.IPullLogCallback {
    override fun onResult(resultCode: Int, errMsg: String?) {
        LogChannels.deviceLogger.info("Pull device logs result, code: $resultCode, path: $errMsg")
    }

    /**
     * Progress is logged exactly as received, and no range is checked here.
     */
    override fun onProgress(progress: Int) {
        LogChannels.deviceLogger.info("Pull device logs progress: $progress")
    }
}
