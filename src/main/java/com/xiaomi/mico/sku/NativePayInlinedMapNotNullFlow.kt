package com.xiaomi.mico.sku

import com.xiaomi.mico.api.model.MicoBridgeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * nativePay 中内联的 mapNotNull 流：提取 JSPostData 的 data 字段，只向下游发送非 null 的值。
 */
class NativePayInlinedMapNotNullFlow(
    private val upstream: Flow<MicoBridgeData.JSPostData>,
) : Flow<String> {
    /**
     * Posts with null data are dropped silently, so an upstream of only such posts emits nothing.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NativePayInlinedMapNotNullCollector(collector))
    }
}
