/*
 * A coroutine context element that captures state S from a context, which restoreState later puts
 * back.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface StatefulHolder<S> : CoroutineContext.Element {
    fun saveState(context: CoroutineContext): S
    fun restoreState(context: CoroutineContext, oldState: S)
}
