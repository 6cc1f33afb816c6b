package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the order statuses that the SKU model counts as receipted.
 */
class ReceiptedOrderFlow(
    private val upstream: Flow<OrderStatusModel>,
    private val skuModel: SKUModel
) : Flow<OrderStatusModel> {

    /**
     * Statuses failing skuModel.receipted are dropped without notice, so a collector may receive
     * nothing.
     */
    override suspend fun collect(collector: FlowCollector<OrderStatusModel>) {
        upstream.collect { value: OrderStatusModel ->
            if (skuModel.receipted(value)) {
                collector.emit(value)
            }
        }
    }
}
