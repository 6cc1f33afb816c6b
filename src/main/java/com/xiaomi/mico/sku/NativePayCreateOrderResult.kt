/*
 * Stores the server message of a failed create-order response in failMessage and reports every
 * response, successful or not, through trackSkuCreateOrder.
 */
package com.xiaomi.mico.sku

import account2.MicoServices
import com.xiaomi.mico.api.model.MinaResponse
import kotlin.jvm.internal.Ref

/** 处理创单结果：失败时记下服务端返回的 message，并上报创单埋点。 */
internal class NativePayCreateOrderResult(
    private val failMessage: Ref.ObjectRef<String>,
    private val viewModel: SKUViewModel,
    private val skuModel: Lazy<SKUModel>,
) {
    suspend fun invoke(response: MinaResponse<PayOrderBoxModel>) {
        val payOrderBoxModel = response.data
        // Takes the order id of the data, or an empty string when data is null.
        val errIfPresent = payOrderBoxModel?.orderId ?: ""
        // Only failures overwrite failMessage, so a success leaves any earlier value in place.
        if (!response.isSuccess) failMessage.element = response.message
        MicoServices.getStatsManager().trackSkuCreateOrder(errIfPresent, response.code, response.message,
            viewModel.buildPayParams(skuModel.value, MicoServices.getStatsManager().skuCommonParams["vippage_type"] as String?) as Map<String, Any>)
    }
}
