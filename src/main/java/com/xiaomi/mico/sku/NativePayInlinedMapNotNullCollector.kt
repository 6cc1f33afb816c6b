/*
 * Pulls the data string out of each JSPostData and forwards it, silently dropping posts whose data
 * is null.
 */
package com.xiaomi.mico.sku

import com.xiaomi.mico.api.model.MicoBridgeData
import kotlinx.coroutines.flow.FlowCollector

class NativePayInlinedMapNotNullCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<MicoBridgeData.JSPostData> {
    override suspend fun emit(value: MicoBridgeData.JSPostData) {
        val it = value.data
        if (it != null) collector.emit(it)
    }
}
