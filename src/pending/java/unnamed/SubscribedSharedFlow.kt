package unnamed

import kotlinx.coroutines.flow.SubscribedFlowCollector

/**
 * A shared flow that delegates to [sharedFlow], wrapping each collector in a
 * [SubscribedFlowCollector] together with [action]. Collection never completes normally.
 *
 * @param T the type of values emitted by this flow
 * @property sharedFlow the flow being delegated to
 * @property action the action handed to the [SubscribedFlowCollector]
 */
class SubscribedSharedFlow<T>(
    private val sharedFlow: TypedFlow<T>,
    private val action: TwoArgFunction<ValueCollector<T>, Continuation<UnitResult>, Any?>
) : TypedFlow<T> {
    override suspend fun collect(collector: ValueCollector<T>): Nothing {
        // Each collect call wraps its own collector with action. This never returns normally; it
        // ends only by exception or cancellation.
        sharedFlow.collect(SubscribedFlowCollector(collector, action))
    }
}
