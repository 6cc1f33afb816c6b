/*
 * Mutable state for one binding check: its running job, a timestamp, a stop flag and the last
 * successful device.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.bluetooth.BindDeviceInfo
import kotlinx.coroutines.Job

data class BindingCheckState(
    var job: Job? = null,
    var timestamp: Long = 0L,
    var stopped: Boolean = false,
    var lastSuccessDevice: BindDeviceInfo? = null,
) {
    /**
     * Leaves job and lastSuccessDevice as they are.
     */
    fun reset() {
        stopped = false
        timestamp = 0L
    }

    fun stop() {
        stopped = true
        job?.cancel()
        job = null
    }
}
