package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import app.diagnostics.LogChannels
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every emitted Unit reloads the current Mico's Velvavio cache with reason MICO_EDIT; the emitted
 * value itself is ignored.
 */
internal class ReloadHomeDataCollector(private val fragment: DeviceTabFragment) : FlowCollector<Unit> {
    suspend fun reloadHomeData(value: Unit) {
        LogChannels.deviceLogger.info("DeviceTab reloadHomeDataEvent triggered")
        VelvavioCacheManager.loadHomeData(MicoFactory.getMicoManager().currentMico, fragment.context, MijiaEvent.Reason.MICO_EDIT)
    }

    override suspend fun emit(value: Unit) {
        reloadHomeData(value)
    }
}
