/*
 * Error handler for the post-receipt order query: it logs failures and swallows them without
 * emitting, but rethrows cancellation.
 */
package com.xiaomi.mico.sku

import logging.Logger3
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

class OnQueryOrderError : suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(
        flow: FlowCollector<Any?>,
        throwable: Throwable
    ) {
        // Rethrowing keeps coroutine cancellation propagating instead of having it logged as an
        // error.
        when (throwable) {
            is CancellationException -> throw throwable
            else -> {
                Logger3.tag("SKUViewModel").error("queryOrder post-receipt caught: " + throwable.message, throwable)
            }
        }
    }
}
