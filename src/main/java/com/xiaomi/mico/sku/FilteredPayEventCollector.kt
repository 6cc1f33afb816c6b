/*
 * Forwards to the wrapped collector only the pay signals whose first component is true, and drops
 * the others.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.FlowCollector

class FilteredPayEventCollector(private val collector: FlowCollector<PaySignal>) : FlowCollector<PaySignal> {
    override suspend fun emit(value: PaySignal) {
        if (value.first) {
            collector.emit(value)
        }
    }
}
