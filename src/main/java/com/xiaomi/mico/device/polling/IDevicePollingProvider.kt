/*
 * Declares a polling contract for three device statuses, each exposed as a SharedFlow: mesh and
 * BLE connectivity as Booleans, and night mode as NightMode. Each status has a start function in
 * two forms, one without and one with a did argument. Both forms take a LifecycleOwner, a polling
 * interval that defaults to 5000 ms, and an optional callback. Each start function returns a
 * coroutine Job, which the caller can keep in order to cancel the task.
 */
package com.xiaomi.mico.device.polling

import androidx.lifecycle.LifecycleOwner
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.smarthome.component.VelvaVioRouter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow

interface IDevicePollingProvider {

    val meshStatus: SharedFlow<Boolean>

    val bleStatus: SharedFlow<Boolean>

    val nightModelStatus: SharedFlow<NightMode>


    fun startMeshStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long = 5000,
        block: ((Boolean) -> Unit)? = null
    ): Job

    fun startMeshStatusTask(
        lifecycleOwner: LifecycleOwner, did: String,
        intervalMillis: Long = 5000,
        block: ((Boolean) -> Unit)? = null

    ): Job


    fun startBleStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long = 5000,
        block: ((Boolean) -> Unit)? = null
    ): Job


    fun startBleStatusTask(
        lifecycleOwner: LifecycleOwner, did: String,
        intervalMillis: Long = 5000,
        block: ((Boolean) -> Unit)? = null
    ): Job


    fun startNightModeStatusTask(
        lifecycleOwner: LifecycleOwner,
        intervalMillis: Long = 5000,
        block: ((NightMode) -> Unit)? = null
    ): Job

    fun startNightModeStatusTask(
        lifecycleOwner: LifecycleOwner, did: String,
        intervalMillis: Long = 5000,
        block: ((NightMode) -> Unit)? = null
    ): Job


    companion object {

        const val KEY = "com.xiaomi.mico.device.polling.IDevicePollingProvider"

        /**
         * Resolved through VelvaVioRouter by KEY, which must match the registered implementation.
         */
        fun get(): IDevicePollingProvider {
            // The instance is whatever VelvaVioRouter resolves for KEY, so the interface never
            // constructs an implementation itself.
            return VelvaVioRouter.getService(
                IDevicePollingProvider::class.java,
                KEY
            )
        }
    }
}
