/*
 * Implemented by the flow page so the helpers can act on it: CpAccountHelper reads the channel
 * codes here, clears or checks the list adapter, drives the state view and forces loads.
 */
package com.xiaomi.mico.flow.ui

import app.flow.adapter.FlowItemAdapter
import app.home.ui.ListBlockBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.flow.model.FlowItem
import com.xiaomi.mico.flow.viewModel.FlowViewModel
import com.xiaomi.mico.ui.widget.DataStateView
import ui.common.UiState

/**
 * The flow page that SubChannelTabManager and CpAccountHelper work on: its channel, list, state
 * views and loading.
 */
interface FlowListHost {
    var channel: MusicChannel.Chan
    /**
     * Null for a page with no parent; CpAccountHelper then finds no QQ Music sub channels and its
     * bindTabs does nothing.
     */
    var parentChannel: MusicChannel.Chan?
    var uiState: UiState?
    val dataStateView: DataStateView
    val refreshLayout: SmartRefreshLayout
    val contentBinding: ListBlockBinding
    val listAdapter: FlowItemAdapter
    val flowViewModel: FlowViewModel

    fun appendPendingItems()

    fun loadFlowDataList(forceLoad: Boolean = false)

    fun showDataList(dataList: List<FlowItem>)

    fun reset()

    fun onSubChannelSelected(subChannelCode: String)
}
