/*
 * A ChannelFlowOperator that passes an upstream flow through the ChannelFlow fusion machinery.
 * With the default OPTIONAL_CHANNEL capacity and SUSPEND overflow, no channel is created unless a
 * later operator asks for one.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class BufferedFlow<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

    /**
     * When operators fuse, create rebuilds this wrapper around the same upstream with the merged
     * context, capacity and overflow policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        BufferedFlow(flow, context, capacity, onBufferOverflow)

    /**
     * Returning the raw upstream lets fusion drop this wrapper.
     */
    override fun dropChannelOperators(): Flow<T> = flow

    /**
     * When no channel is needed, the upstream emits straight into the collector.
     */
    override suspend fun flowCollect(collector: FlowCollector<T>) =
        flow.collect(collector)
}
