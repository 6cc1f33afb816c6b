/*
 * Mirrors nextButtonEnabledFlow onto btnNext, so the button that initViews disables stays off
 * until the view model emits true.
 */
package com.xiaomi.mico.provisioning.fragment

import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class NextEnabledCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleNextEnabled(value)
    }

    private fun handleNextEnabled(enabled: Boolean) {
        AppLog.info("nextButtonEnabledFlow collected: $enabled")
        fragment.viewBinding.btnNext.isEnabled = enabled
    }
}
