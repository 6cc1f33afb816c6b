/*
 * Handles a created order: free orders stop here, and all others start observing payment events
 * and then clear payStatus.
 */
package com.xiaomi.mico.sku

import com.xiaomi.mico.api.model.MicoBridgeData

import kotlin.Lazy

/** 创单成功：免费订单直接返回，否则调用 observePayEvent 并清空支付状态。 */
internal class NativePayCreateOrderSuccess(
    private val viewModel: SKUViewModel,
    private val raw: MicoBridgeData.JSPostData,
    private val skuModel: Lazy<SKUModel>,
) {
    suspend fun invoke(value: PayOrderBoxModel) {
        // Free orders skip both steps, so payStatus is left unchanged.
        if (skuModel.value.orderInfo.isFreeOrder) {
            return
        }
        viewModel.observePayEvent(raw, skuModel.value, value)
        viewModel.payStatus.value = ""
    }
}
