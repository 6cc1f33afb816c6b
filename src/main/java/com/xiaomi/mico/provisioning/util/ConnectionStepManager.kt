/*
 * Paces connection progress so each step's status and description text stays visible for at least
 * one second. sendStep queues step numbers on an unlimited channel. A coroutine launched on the
 * given scope drains the channel in order, delays where needed, then publishes the matching string
 * ids to two state flows. Both flows start on the step-1 text.
 */
package com.xiaomi.mico.provisioning.util

import com.xiaomi.mico.provisioning.ProvisioningStringIds
import app.diagnostics.LogChannels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ConnectionStepManager(scope: CoroutineScope) {
    private val statusState = MutableStateFlow(ProvisioningStringIds.provisioning_connect_device_status_1)
    private val status = statusState.asStateFlow()
    private val descState = MutableStateFlow(ProvisioningStringIds.provisioning_connect_device_desc_1)
    private val desc = descState.asStateFlow()
    /**
     * With unlimited capacity, trySend never fails for lack of room, so queued steps are not
     * dropped.
     */
    private val stepChannel = kotlinx.coroutines.channels.Channel<Int>(kotlinx.coroutines.channels.Channel.UNLIMITED)
    /**
     * Time the last step was published; 0 lets the next step publish without waiting.
     */
    private var lastStepTime: Long = 0

    init {
        scope.launch(kotlinx.coroutines.Dispatchers.Default) {
            for (step in stepChannel) {
                val now = System.currentTimeMillis()
                val minDelay = 1000L
                // Example: previous step at t=10 000 and next at t=10 300 gives a 700 ms wait;
                // after 1 000 ms or more the wait is 0.
                val waitTime = (minDelay - (now - lastStepTime)).coerceAtLeast(0)
                if (waitTime > 0) {
                    LogChannels.deviceLogger.info("Update connection status: step=$step, waiting ${waitTime}ms to satisfy min duration")
                    kotlinx.coroutines.delay(waitTime)
                }
                lastStepTime = System.currentTimeMillis()
                
                LogChannels.deviceLogger.info("Update connection status, step: $step")
                // Any step other than 1 or 2, such as 0 or 5, shows the step-3 text.
                val stepInfo = when (step) {
                    1 -> ProvisioningStringIds.provisioning_connect_device_status_1 to ProvisioningStringIds.provisioning_connect_device_desc_1
                    2 -> ProvisioningStringIds.provisioning_connect_device_status_2 to ProvisioningStringIds.provisioning_connect_device_desc_2
                    else -> ProvisioningStringIds.provisioning_connect_device_status_3 to ProvisioningStringIds.provisioning_connect_device_desc_3
                }
                statusState.value = stepInfo.first
                descState.value = stepInfo.second
            }
        }
    }

    fun sendStep(step: Int) {
        // Step 1 starts a new sequence, so it is shown without waiting on the previous run's
        // timing.
        if (step == 1) lastStepTime = 0 // Reset on first step
        stepChannel.trySend(step)
    }

    fun getStatusFlow() = status
    fun getDescFlow() = desc
}
