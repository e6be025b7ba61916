/*
 * An open coroutine attached to its parent job that reports unhandled job exceptions through
 * handleCoroutineException.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
open class ExceptionHandlingJob(parentContext: CoroutineContext, active: Boolean) : AbstractCoroutine<UnitResult>(parentContext, initParentJob = true, active = active) {

    /**
     * Returning true marks the exception as handled here.
     */
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
