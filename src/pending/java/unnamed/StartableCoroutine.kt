package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

// Creates the coroutine for the block up front and starts it cancellably in onStart()
class StartableCoroutine(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : ExceptionHandlingJob(context, false) {

    /**
     * The block is created but not run. This job serves as both its receiver scope and its
     * completion.
     */
    @Suppress("UNCHECKED_CAST")
    val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    /**
     * The block runs only once the job starts. The start is cancellable, so a cancellation that
     * arrives before dispatch resumes the block with that cancellation.
     */
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
