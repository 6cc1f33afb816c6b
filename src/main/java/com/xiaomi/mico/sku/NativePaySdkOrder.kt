/*
 * Builds the payment SDK's OrderBean for a created order: paramMap becomes the JSON order string,
 * and the channel is the SKU model's mibiPayChannel.
 */
package com.xiaomi.mico.sku

import app.account.GsonProvider
import com.elrerel.sdk.component.OrderBean
import kotlinx.coroutines.CoroutineScope

internal class NativePaySdkOrder(
    private val payOrderModel: PayOrderBoxModel,
    private val skuModel: Lazy<SKUModel>,
) {
    suspend fun invoke(thiz: CoroutineScope): OrderBean {
        val order = GsonProvider.getGson().toJson(payOrderModel.paramMap)
        // Both gift card options and the SDK UI are turned off, and UmsPay is disabled.
        return OrderBean.OrderBeanBuilder().useGiftcard(false).usePartnerGiftcard(false).setNoAccount(false)
            .useUi(false).disableUmsPay(true).setChannel(skuModel.value.mibiPayChannel).setOrder(order).build()
    }
}

/** Creates the payment SDK's order for the box, as sdkPayOrder hands it to the cashier. */
internal suspend fun CoroutineScope.createOrder(payOrderModel: PayOrderBoxModel, skuModel: Lazy<SKUModel>): OrderBean =
    NativePaySdkOrder(payOrderModel, skuModel).invoke(this)
