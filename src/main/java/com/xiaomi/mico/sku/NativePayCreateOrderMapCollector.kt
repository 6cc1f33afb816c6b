/*
 * Turns each incoming SKUModel into a create-order request on BSSService and passes the raw
 * MinaResponse downstream, whether or not the call succeeded.
 */
package com.xiaomi.mico.sku

import app.account.GsonProvider
import account2.MicoServices
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.BSSService
import kotlinx.coroutines.flow.FlowCollector

class NativePayCreateOrderMapCollector(
    private val collector: FlowCollector<MinaResponse<PayOrderBoxModel>>,
) : FlowCollector<SKUModel> {
    override suspend fun emit(value: SKUModel) {
        // orderInfo is sent as a Gson JSON string, and the mibi pay type comes from the app config
        // of the start config service.
        val result = ApiManager.getInstance().getService(BSSService::class.java).createOrder(
            value.renew, 1, value.browserType, value.signPayBrowser, value.payChannel, value.deductChannel, GsonProvider.getGson().toJson(value.orderInfo), MicoServices.getStartConfigService().getAppConfig().mibiPayType
        )
        collector.emit(result)
    }
}
