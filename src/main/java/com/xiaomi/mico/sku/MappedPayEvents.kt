/*
 * Turns a pay-signal flow into a flow of parameter maps. Each collect wraps the downstream
 * collector in MappedPayEventCollector, which forwards the model's paramMap for each signal.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPayEvents(private val upstream: Flow<PaySignal>,
                      private val model: PayOrderBoxModel) : Flow<ParamMap> {
    override suspend fun collect(collector: FlowCollector<ParamMap>) {
        upstream.collect(MappedPayEventCollector(collector, model))
    }
}
