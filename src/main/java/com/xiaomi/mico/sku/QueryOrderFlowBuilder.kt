/*
 * Flow body that queries the BSS service once with the order id, the SKU's renew flag and the
 * current user id, then emits the raw response.
 */
package com.xiaomi.mico.sku

import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.BSSService
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class QueryOrderFlowBuilder(
    private val lastStatus: Ref.ObjectRef<OrderStatusModel>,
    private val id: String,
    private val skuModel: SKUModel
) : suspend (FlowCollector<MinaResponse<OrderStatusModel>>) -> Unit {

    override suspend fun invoke(flow: FlowCollector<MinaResponse<OrderStatusModel>>) {
        // Resetting the shared status first means a failed query leaves an empty status, not one
        // from an earlier attempt.
        lastStatus.element = OrderStatusModel()
        val service: BSSService = ApiManager.getInstance().getService(BSSService::class.java)
        val response: MinaResponse<OrderStatusModel> =
            service.queryOrder(id, skuModel.renew, UserIdHelper.getCurrentUserId())
        flow.emit(response)
    }
}
