/*
 * Gives implementers a dispatcher that defaults to AppDispatchers.io unless overridden.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineDispatcherOwner {
    val dispatcher: CoroutineDispatcher get() = AppDispatchers.io
}
