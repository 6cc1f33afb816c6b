/*
 * Publishes an order status to the view model's pay request flow, bundled with the bridge post
 * data and the SKU model this instance was built with.
 */
package com.xiaomi.mico.sku

import logging.Logger3
import com.xiaomi.mico.api.model.MicoBridgeData
import kotlinx.coroutines.flow.MutableSharedFlow

class EmitOrderResult(
    private val raw: MicoBridgeData.JSPostData,
    private val viewModel: SKUViewModel,
    private val skuModel: SKUModel
) : suspend (OrderStatusModel) -> Unit {

    override suspend fun invoke(value: OrderStatusModel) {
        Logger3.tag("SKUViewModel").info("emit orderResult $raw")
        val flow: MutableSharedFlow<Triple<MicoBridgeData.JSPostData, SKUModel, OrderStatusModel>> =
            viewModel.payRequestFlow
        val triple = Triple(raw, skuModel, value)
        // The emit call may suspend while the shared flow's buffer is full.
        flow.emit(triple)
    }
}
