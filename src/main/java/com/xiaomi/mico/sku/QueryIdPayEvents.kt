/*
 * Maps a parameter-map flow to a flow of query ids. Each collect routes upstream values through
 * QueryIdPayEventCollector, so null ids are skipped.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QueryIdPayEvents(private val upstream: Flow<ParamMap>,
                       private val model: PayOrderBoxModel,
                       private val skuModel: SKUModel) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(QueryIdPayEventCollector(collector, model, skuModel))
    }
}
