/*
 * Forwards each emitted value to downstream inside emitContext, without dispatching, through
 * withContextUndispatched.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.withContextUndispatched

class UndispatchedEmitter<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {
    /**
     * Computed once here and reused by every emit call.
     */
    private val emitValueContext: Any = emitContext.threadContextElements()
    private val collectAction: suspend (T) -> Unit = { value -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        withContextUndispatched(
            emitContext,
            value,
            emitValueContext,
            collectAction
        )
    }
}
