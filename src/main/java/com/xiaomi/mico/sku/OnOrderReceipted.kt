/*
 * Runs once an order is receipted: it opens VIP setup, records a query-order stat with the pay
 * parameters, refreshes CP info through the Flutter channel and starts the CP account loading.
 */
package com.xiaomi.mico.sku

import account2.MicoServices
import com.xiaomi.mico.flutter.channel.FlutterChannelManager
import logging.Logger3

class OnOrderReceipted(
    private val id: String,
    private val viewModel: SKUViewModel,
    private val skuModel: SKUModel
) : suspend (OrderStatusModel) -> Unit {

    override suspend fun invoke(value: OrderStatusModel) {
        MicoServices.getStartConfigService().openVIPSetup(0L)
        MicoServices.getStatsManager().trackSkuQueryOrder(
            id,
            viewModel.buildPayParams(
                skuModel,
                MicoServices.getStatsManager().skuCommonParams["vippage_type"] as String?
            ) as Map<String, Any>
        )
        FlutterChannelManager.fetchCpInfo()
        MicoServices.getCpAccountBridge().launchLoading()
        Logger3.tag("SKUViewModel").info("order receipted and notify h5.")
    }
}
