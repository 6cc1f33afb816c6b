package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * nativePay 中内联的 map 流：上游的每个 SKU JSON 字符串经 [NativePayInlinedMapCollector] 转为 [SKUModel]。
 */
class NativePayInlinedMapFlow(
    private val upstream: Flow<String>,
) : Flow<SKUModel> {
    /**
     * Each collect call collects upstream again through a new parsing collector, and nothing is
     * cached.
     */
    override suspend fun collect(collector: FlowCollector<SKUModel>) {
        upstream.collect(NativePayInlinedMapCollector(collector))
    }
}
