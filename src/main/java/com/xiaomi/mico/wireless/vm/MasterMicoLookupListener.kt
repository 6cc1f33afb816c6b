/*
 * Resumes a suspended coroutine after the device list refresh: it finds the device for deviceId in
 * the full list, then loads that device's home data through VelvavioCacheManager before resuming.
 * Every path resumes with true, including a failed refresh, a missing device and a failed
 * home-data load, so the waiting flow always goes on and only the logs record what went wrong.
 */
package com.xiaomi.mico.wireless.vm

import app.diagnostics.LogChannels
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.wireless.DeviceLookup
import kotlinx.coroutines.CancellableContinuation

/**
 * Listener for the device list refresh that finds the master device and loads its home data
 */
class MasterMicoLookupListener internal constructor(
    private val deviceId: String,
    private val continuation: CancellableContinuation<Boolean>
) : IncompleteApiListener {
    override fun onSuccess() {
        LogChannels.wirelessLogger.info("disbandExistingCombination: device list refreshed")

        // Find master device in the refreshed list
        val master = DeviceLookup.findMico(deviceId, MicoFactory.getMicoManager()::getMicoFromAllList)
        // When the lookup returns null, the home-data load is skipped, and the caller cannot tell
        // this from success because it still gets true.
        if (master == null) {
            LogChannels.wirelessLogger.error("disbandExistingCombination: master device not found, deviceId=$deviceId")
            continuation.resumeWith(Result.success(true)) // Continue anyway
            return
        }

        // Load home data for the master device
        VelvavioCacheManager.loadHomeData(
            master,
            AppContext.requireApplication(),
            MijiaEvent.Reason.MICO_MANAGER,
            object : ApiRequest.Listener<Boolean> {
                public override fun onSuccess(success: Boolean?) {
                    LogChannels.wirelessLogger.info("disbandExistingCombination: loadHomeData success")
                    continuation.resumeWith(Result.success(true))
                }

                // A home-data failure is treated the same as success, so it never blocks the flow.
                public override fun onFailure(error: ApiError?) {
                    LogChannels.wirelessLogger.warn("disbandExistingCombination: loadHomeData failed, continue anyway")
                    continuation.resumeWith(Result.success(true)) // Continue anyway
                }
            })
    }

    /**
     * Reached when the list refresh itself fails, so neither the lookup nor the home-data load
     * runs.
     */
    public override fun onFailure(error: ApiError?) {
        LogChannels.wirelessLogger.warn("disbandExistingCombination: getMicoList failed, " + (if (error != null) error.getMessage() else null))
        continuation.resumeWith(Result.success(true)) // Continue anyway
    }
}
