package com.xiaomi.mico.sku

import com.elrerel.sdk.component.OrderBean
import com.xiaomi.mico.api.model.MicoBridgeData
import kotlin.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Emits a mode code paired with the created order. An unrecognised paySignType throws only after
 * the order has already been created.
 */
internal suspend fun sdkPayOrder(
    viewModel: SKUViewModel,
    raw: MicoBridgeData.JSPostData,
    skuModel: Lazy<SKUModel>,
    model: PayOrderBoxModel,
) {
    // [SPEC] 1. return early when no payment is needed.
    if (viewModel.skipPayIfFreeEntry(model, raw, skuModel)) {
        return
    }

    // [SPEC] 2. create order.
    val bean: OrderBean = withContext(Dispatchers.IO) {
        // Order creation runs on Dispatchers.IO, and the emit happens back on the caller's
        // context.
        createOrder(model, skuModel)
    }

    // [SPEC] 3. emit the pay/sign mode together with the order.
    viewModel.payOrderFlow.emit(
        when (skuModel.value.paySignType) {
            "onlyPay" -> 100
            "onlySign" -> 200
            "signAndPay" -> 201
            else -> throw IllegalArgumentException("unexpected paySignType(${skuModel.value.paySignType}) in ${skuModel.value}")
        } to bean
    )
}
