/*
 * Turns each incoming parameter map into the model's query id for the SKU's renew flag, and
 * ignores the map's contents.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.FlowCollector

class QueryIdPayEventCollector(private val collector: FlowCollector<String>,
                               private val model: PayOrderBoxModel,
                               private val skuModel: SKUModel) : FlowCollector<ParamMap> {
    override suspend fun emit(value: ParamMap) {
        // When the model returns a null query id, nothing is emitted.
        model.getQueryId(skuModel.isRenew)?.let {
            collector.emit(it)
        }
    }
}
