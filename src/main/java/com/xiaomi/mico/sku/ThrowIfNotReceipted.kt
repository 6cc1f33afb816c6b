/*
 * Flow body that always fails, signalling that no receipted order status arrived.
 */
package com.xiaomi.mico.sku

import kotlinx.coroutines.flow.FlowCollector

class ThrowIfNotReceipted : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flow: FlowCollector<Any?>) {
        throw IllegalStateException("order not receipted")
    }
}
