/*
 * Shows each location string the view model emits in tvHomeLocation, replacing the placeholder
 * that the permission check may have put there.
 */
package com.xiaomi.mico.provisioning.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class HomeLocationCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        handleHomeLocation(value)
    }

    private fun handleHomeLocation(location: String) {
        AppLog.info("homeLocationFlow collected: $location")
        fragment.viewBinding.tvHomeLocation.text = location
    }
}
