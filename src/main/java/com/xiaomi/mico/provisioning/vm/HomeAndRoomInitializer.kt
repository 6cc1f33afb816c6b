/*
 * Runs the home-and-room load for the model's provisioning mico as a suspend step. It does not
 * return until HomeAndRoomListener reports success or failure.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import app.diagnostics.LogChannels
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class HomeAndRoomInitializer(
    private val model: DeviceInfoViewModel,
    private val context: Context,
) {

    /**
     * A null provisioning mico skips loading entirely; exceptions other than cancellation are
     * logged here and never rethrown.
     */
    suspend fun run() {
        try {
            val provisioningMico = model.deviceProvisioningMico
            LogChannels.deviceLogger.info("initHomeAndRoom: mico=${provisioningMico?.name}")
            if (provisioningMico != null) {
                // The coroutine stays suspended until HomeAndRoomListener resumes it. Both of its
                // outcomes resume with Unit, so a failed load still lets run return normally.
                suspendCancellableCoroutine { continuation ->
                    VelvavioCacheManager.I(
                        provisioningMico,
                        context,
                        MijiaEvent.Reason.INIT,
                        HomeAndRoomListener(continuation),
                    )
                }
            } else {
                LogChannels.deviceLogger.warn("initHomeAndRoom: provisioning mico is null, skip loadHomeData")
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation reaches the caller instead of being logged by the
            // catch below.
            throw e
        } catch (e: Exception) {
            LogChannels.deviceLogger.exception("loadHomeData error", e)
        }
    }
}
