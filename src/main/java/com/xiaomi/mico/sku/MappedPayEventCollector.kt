/*
 * Replaces every incoming pay signal with the model's paramMap and forwards that map, so the
 * signal's contents are never read.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.FlowCollector

class MappedPayEventCollector(private val collector: FlowCollector<ParamMap>,
                              private val model: PayOrderBoxModel) : FlowCollector<PaySignal> {
    override suspend fun emit(value: PaySignal) {
        collector.emit(model.paramMap)
    }
}
