/*
 * Logs an exception thrown while creating an order and reports it through trackSkuCreateOrder,
 * with an empty order id and code -1, since no response exists.
 */
package com.xiaomi.mico.sku

import logging.Logger3
import account2.MicoServices
import kotlinx.coroutines.flow.FlowCollector

/** createOrder 的 catch：记录异常并上报创单埋点。 */
internal class NativePayCreateOrderCatch(
    private val viewModel: SKUViewModel,
    private val skuModel: Lazy<SKUModel>,
) {
    suspend fun invoke(collector: FlowCollector<Any>, cause: Throwable) {
        Logger3.tag("SKUViewModel").error("nativePay#Service#createOrder caught: ${cause.message}", cause)
        // The vippage_type cast throws if that entry holds a non-String value.
        MicoServices.getStatsManager().trackSkuCreateOrder("", -1, cause.message,
            viewModel.buildPayParams(skuModel.value, MicoServices.getStatsManager().skuCommonParams["vippage_type"] as String?) as Map<String, Any>)
    }
}
