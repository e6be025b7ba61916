/*
 * Implements DeferredValue on top of the coroutine library's internal AbstractCoroutine, and the
 * file-level suppression permits calls to its internal members. The active flag decides whether
 * the coroutine starts running or waits to be started.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
open class DeferredValue2<T>(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, true, active), DeferredValue<T> {

    override fun getCompletedValue(): T = getCompletedInternal() as T

    override suspend fun await(): T = awaitInternal() as T

}
