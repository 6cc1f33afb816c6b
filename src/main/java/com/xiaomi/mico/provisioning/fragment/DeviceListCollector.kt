/*
 * Receives device lists from the view model and switches the screen between the single-device
 * layout and the list, hiding the loading layout once data arrives.
 */
package com.xiaomi.mico.provisioning.fragment

import android.view.View
import com.xiaomi.mico.provisioning.model.DeviceNameItem
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class DeviceListCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<List<DeviceNameItem>> {
    override suspend fun emit(value: List<DeviceNameItem>) {
        handleDevices(value)
    }

    /**
     * An empty list changes nothing, so the loading layout stays visible. One item is drawn by
     * bindDevice. Two or more replace the whole contents of the fragment's devices list and
     * refresh the entire adapter; going from 2 to 3 devices, for example, clears the list and adds
     * all three.
     */
    private fun handleDevices(items: List<DeviceNameItem>) {
        if (items.isEmpty()) {
            AppLog.warn("deviceListFlow collected empty list")
            return
        }
        AppLog.info("deviceListFlow collected: size=${items.size}")
        val single = items.size == 1
        fragment.viewBinding.clSingleDevice.visibility = if (single) View.VISIBLE else View.GONE
        fragment.viewBinding.rvDeviceList.visibility = if (!single) View.VISIBLE else View.GONE
        fragment.viewBinding.layoutLoading.visibility = View.GONE
        if (single) {
            fragment.bindDevice(items[0])
        } else {
            fragment.devices.clear()
            fragment.devices.addAll(items)
            fragment.adapter?.notifyDataSetChanged()
        }
    }
}
