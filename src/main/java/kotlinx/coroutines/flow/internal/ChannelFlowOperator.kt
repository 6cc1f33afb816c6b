package kotlinx.coroutines.flow.internal

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Only OPTIONAL_CHANNEL capacity may skip the channel; an explicit buffer, or a context that
     * needs a different dispatcher, always goes through super.collect.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: When channel creation is unnecessary we can simply collect the upstream
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            // The operator's context is merged onto the collector's context, so only elements it
            // overrides differ.
            val newContext = collectContext.newCoroutineContext(context)
            // Nothing changes, so upstream is collected in the caller's coroutine with no channel
            // and no context switch.
            if (newContext == collectContext)
                return r(collector)
            // Same dispatcher means only non-dispatcher elements differ, so the context can change
            // without a dispatch or a channel.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // Slow-path: collect through ChannelFlow
        super.collect(collector)
    }

    // Collects in newContext without dispatching, emitting back in the caller's context
    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Values are emitted back in the caller's context, so downstream never observes
        // newContext.
        val originalContextCollector = collector.withUndispatchedContextCollector(coroutineContext)
        return withContextUndispatched(newContext, originalContextCollector) { r(it) }
    }

    /**
     * Collects the upstream into the producer's channel.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) = r(SendingCollector(scope))

    /**
     * Implemented by derived operators; collects into [collector] without a channel.
     */
    protected abstract suspend fun r(collector: FlowCollector<T>)

    // debug toString
    override fun toString(): String = "$d -> ${super.toString()}"
}
