/*
 * Wraps a suspend block as a deferred value that starts inactive; its coroutine is created up
 * front but runs only once onStart fires.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

class CancellableCoroutine<T>(
    parentContext : CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredValue2<T>(parentContext, active = false) {
    /**
     * This object is both receiver and completion, so the block's result completes this deferred
     * value.
     */
    val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(receiver = this, completion = this)
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
