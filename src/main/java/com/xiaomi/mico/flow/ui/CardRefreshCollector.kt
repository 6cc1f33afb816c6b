/*
 * Applies each emitted card update to the fragment's adapter, but only when it belongs to the
 * fragment's current channel.
 */
package com.xiaomi.mico.flow.ui

import com.xiaomi.mico.flow.model.FlowItem
import kotlinx.coroutines.flow.FlowCollector

internal class CardRefreshCollector(
    private val fragment: BlockListFragment
) : FlowCollector<Triple<String, String, FlowItem>> {
    override suspend fun emit(value: Triple<String, String, FlowItem>) {
        // Updates whose item id is empty are skipped.
        if (value.first == fragment.channel.code && value.third.id.isNotEmpty()) {
            fragment.flowAdapter.updateItem(value.third.id, value.third)
        }
    }
}
