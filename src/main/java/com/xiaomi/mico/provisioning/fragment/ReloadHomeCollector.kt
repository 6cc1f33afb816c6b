/*
 * Reacts to each reloadHomeDataEvent by asking the view model to reload the home list with the
 * fragment's context. If the context is null, the event is logged and dropped.
 */
package com.xiaomi.mico.provisioning.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class ReloadHomeCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        handleReloadHome(value)
    }

    private fun handleReloadHome(unit: Unit) {
        AppLog.info("reloadHomeDataEvent received")
        val ctx = fragment.getContextOrLog("reloadHomeDataEvent") ?: return
        fragment.getViewModel().reloadHomeDataAndRooms(ctx)
    }
}
