/*
 * Handles each device-list state: while a drag is active the state is only stored as pending;
 * otherwise it is rendered, visible items are reported in a posted task, the guide is prepared and
 * a change of home is logged.
 */
package com.xiaomi.mico.devicemgmt

import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.device.repo.DeviceListState
import app.diagnostics.LogChannels

internal class HomeStateObserver(private val fragment: DeviceTabFragment) {
    suspend fun onState(state: DeviceListState) {
        if (DeviceTabFragment.isDragging(fragment)) {
            DeviceTabFragment.setPendingState(fragment, state)
        } else {
            DeviceTabFragment.renderDeviceState(fragment, state)
            // Posting runs the report after the current work on the list's thread; a missing
            // binding or list skips it.
            DeviceTabFragment.getBindingFor(fragment)?.recyclerView?.let { recyclerView ->
                recyclerView.post { bindRecyclerView(fragment, recyclerView) }
            }
            DeviceTabFragment.handlePendingState(fragment, state)
            DeviceTabFragment.getGuideControllerOf(fragment).prepareGuide()
            val newHomeId = (fragment.viewModel.currentHome.value as Miot.Home?)?.id
            // Only a non-null id that differs from the stored one counts as a switch, so repeated
            // states for the same home log once.
            if (newHomeId != null && newHomeId != DeviceTabFragment.getCurrentHomeId(fragment)) {
                DeviceTabFragment.setCurrentHomeId(fragment, newHomeId)
                fragment.view?.post { logHomeLayoutDone(newHomeId) }
            }
            DeviceTabFragment.onListShown(fragment)
        }
    }

    private fun bindRecyclerView(fragment: DeviceTabFragment, view: RecyclerView) {
        DeviceTabFragment.getAdapter(fragment)?.reportVisibleItems(view)
    }

    private fun logHomeLayoutDone(homeId: String) {
        val devices = MicoFactory.getDeviceRepositoryProvider().currentHomeDevices
        LogChannels.deviceLogger.info(
            "DeviceTab home layout done: homeId=$homeId, homeDeviceCount=${devices.size}, ids=${devices.map { it.deviceID }}"
        )
    }
}
