/*
 * Ties Java Futures to coroutine lifecycles by registering canceller objects, built from the
 * future, on a Job's completion or a continuation's cancellation.
 */
package unnamed

import java.util.concurrent.Future
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@InternalCoroutinesApi
public fun Job.invokeOnCompletionFuture(future: Future<*>): DisposableHandle =
    invokeOnCompletion(FutureCanceller2(future))

// Cancels future on cancel
public fun CancellableContinuation<*>.cancelOnFuture(future: Future<*>) {
    invokeOnCancellation(FutureCanceller(future))
}
