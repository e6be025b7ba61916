package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

/**
 * Calls blockOn directly on the current thread without switching to context.
 */
fun <T> runBlocking(context: CoroutineContext, block: () -> T): T {
    return blockOn(context, block)
}

/**
 * Switches to [context] and runs [block] there through [blockOn]
 */
suspend fun <T> runBlockingSuspend(
    context: CoroutineContext = EmptyCoroutineContext,
    block: () -> T
): T = withContext(context) { blockOn(coroutineContext, block) }

/**
 * Runs [block] while a [JobInterruptHandler] follows the job of [context];
 * an interrupt of the calling thread is rethrown as [CancellationException]
 */
fun <T> blockOn(context: CoroutineContext, block: () -> T): T {
    try {
        // context.job throws IllegalStateException when context holds no Job.
        val handler = JobInterruptHandler(context.job)
        handler.setup()
        try {
            return block()
        } finally {
            // Runs even when block throws, so the handler is always cleared.
            handler.clearInterrupt()
        }
    } catch (e: InterruptedException) {
        // initCause returns the same exception, so the cancellation is thrown with the interrupt
        // attached as its cause.
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}
