/*
 * Reloads cached home data for the bound device on the IO dispatcher. It then syncs home state and
 * checks room availability, and loads rooms only when a home is available.
 */
package com.xiaomi.mico.provisioning.vm

import android.content.Context
import app.diagnostics.LogChannels
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun DeviceInfoViewModel.reloadHomeDataAndRooms(context: Context) {
    val appContext = context.applicationContext
    withContext(Dispatchers.IO) {
        try {
            // A null result skips the cache load, but the state sync after the block still runs.
            val mico = callFindBindDeviceMico(this@reloadHomeDataAndRooms)
            if (mico != null) {
                LogChannels.deviceLogger.info("reloadHomeDataAndRooms: loading for ${mico.name}")
                // Suspends until the listener resumes cont, so the sync steps below see the
                // reloaded cache.
                suspendCancellableCoroutine<Unit> { cont ->
                    VelvavioCacheManager.loadHomeData(
                        mico, appContext,
                        MijiaEvent.Reason.INIT,
                        ReloadHomeListener(cont)
                    )
                }
            }
        } catch (e: Exception) {
            // Failures are only logged, so the sync and room checks below still run.
            LogChannels.deviceLogger.error("reloadHomeDataAndRooms error", e)
        }
    }
    callSyncHomeState(this)
    callCheckHomeRoomAvailable(this)
    // Rooms are loaded only when the home-available state reads true after the check above.
    if (getHomeAvailableStateOf(this).value) {
        callLoadRooms(this, false)
    }
}
