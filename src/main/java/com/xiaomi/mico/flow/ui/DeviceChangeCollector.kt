/*
 * On each device-change signal, clears the fragment's pending and cached paging state and reloads
 * its channel's flow with a clean load.
 */
package com.xiaomi.mico.flow.ui

import kotlinx.coroutines.flow.FlowCollector

internal class DeviceChangeCollector(
    private val fragment: BlockListFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.pendingReload = true
        fragment.needScrollToTop = true
        fragment.resetPendingState()
        fragment.pendingCachedPage = null
        fragment.pendingUiState = null
        fragment.pendingCachedItems = null
        if (fragment.selectedChannel != null) {
            fragment.subChannelTabManager.clearSubChannelCache()
        }
        // Resetting the next-page URL to the channel's base URL makes the clean load below start
        // over instead of continuing from a later page.
        fragment.channel.nextFlowPageUrl = fragment.channel.url
        fragment.viewModel.reset()
        fragment.loadFlowDataList(clean = true)
    }
}
