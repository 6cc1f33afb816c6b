/*
 * Shows or hides the room section according to homeRoomAvailableFlow.
 */
package com.xiaomi.mico.provisioning.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class HomeRoomAvailableCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleHomeRoomAvailable(value)
    }

    /**
     * Hiding uses GONE, so the section takes up no space. onNextClick also reads the same flow
     * value to decide whether a room must be created first.
     */
    private fun handleHomeRoomAvailable(available: Boolean) {
        AppLog.info("homeRoomAvailableFlow collected: $available")
        fragment.viewBinding.layoutRoomCategory.visibility =
            if (available) View.VISIBLE else View.GONE
    }
}
