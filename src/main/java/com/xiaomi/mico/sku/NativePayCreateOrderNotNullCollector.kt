/*
 * Unwraps create-order responses and forwards only their non-null data.
 */
package com.xiaomi.mico.sku

import com.xiaomi.mico.api.model.MinaResponse
import kotlinx.coroutines.flow.FlowCollector

class NativePayCreateOrderNotNullCollector(
    private val collector: FlowCollector<Any>,
) : FlowCollector<MinaResponse<PayOrderBoxModel>> {
    override suspend fun emit(value: MinaResponse<PayOrderBoxModel>) {
        val it = value.data
        // A response whose data is null emits nothing, so downstream may end up with an empty
        // flow.
        if (it != null) collector.emit(it)
    }
}
