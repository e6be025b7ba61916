/*
 * Declares a callback that reports a parent's cancellation for a given child job; the ERROR-level
 * deprecation makes any use fail to compile.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Interface communicating parent-child cancellation.
 */
@Deprecated(level = DeprecationLevel.ERROR, message = "This is internal API and may be removed in the future releases")
@InternalCoroutinesApi
interface ChildCancelListener : kotlinx.coroutines.k {
    @InternalCoroutinesApi
    fun parentCancelled(child: ChildCancellationJob)
}
