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
    suspend fun invoke(response: MinaResponse) {
        // The nullable cast tolerates missing data, but data of any other type throws.
        val payOrderBoxModel = response.data as PayOrderBoxModel?
        val errIfPresent = payOrderBoxModel?.orderId ?: ""
        // Only failures record the message. The tracking below runs for every response, successful
        // or not.
        if (!response.isSuccess) failMessage.element = response.message
        MicoServices.getStatsManager().trackSkuCreateOrder(errIfPresent, response.code, response.message,
            viewModel.buildPayParamsOf(skuModel.value, MicoServices.getStatsManager().skuCommonParams["vippage_type"] as String?))
    }
}
