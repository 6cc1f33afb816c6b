/*
 * Copies each home name the view model emits into tvHomeName, after logging it; it keeps no state
 * of its own.
 */
package com.xiaomi.mico.provisioning.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class HomeNameCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        handleHomeName(value)
    }

    private fun handleHomeName(name: String) {
        AppLog.info("homeNameFlow collected: $name")
        fragment.viewBinding.tvHomeName.text = name
    }
}
