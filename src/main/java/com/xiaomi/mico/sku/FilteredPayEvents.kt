/*
 * Each collect starts a new collection of upstream through FilteredPayEventCollector, so only
 * signals with a true first component arrive.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPayEvents(private val upstream: Flow<PaySignal>) : Flow<PaySignal> {
    override suspend fun collect(collector: FlowCollector<PaySignal>) {
        upstream.collect(FilteredPayEventCollector(collector))
    }
}
