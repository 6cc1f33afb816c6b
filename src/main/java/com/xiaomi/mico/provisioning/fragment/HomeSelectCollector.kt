/*
 * Turns each showHomeSelectEvent emission, a pair of home names and the current index, into the
 * fragment's home popup. An empty name list opens nothing, because showHomePopup returns early.
 */
package com.xiaomi.mico.provisioning.fragment

import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class HomeSelectCollector(
    private val fragment: DeviceInfoFragment
) : FlowCollector<Pair<List<String>, Int>> {
    override suspend fun emit(value: Pair<List<String>, Int>) {
        handleHomeSelect(value)
    }

    private fun handleHomeSelect(pair: Pair<List<String>, Int>) {
        val (homeNames, currentIndex) = pair
        AppLog.info("showHomeSelectEvent: homes=${homeNames.size}, selectedIndex=$currentIndex")
        fragment.showHomePopup(homeNames, currentIndex)
    }
}
