/*
 * Adapts a flow of API responses into a flow of order statuses, re-collecting upstream each time
 * it is collected.
 */
package com.xiaomi.mico.sku

import com.xiaomi.mico.api.model.MinaResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps the order status from each response, skipping responses without data.
 */
class OrderDataFlow(
    private val upstream: Flow<MinaResponse<OrderStatusModel>>
) : Flow<OrderStatusModel> {

    override suspend fun collect(collector: FlowCollector<OrderStatusModel>) {
        upstream.collect { value: MinaResponse<OrderStatusModel> ->
            val result: OrderStatusModel = value.data ?: return@collect
            collector.emit(result)
        }
    }
}
