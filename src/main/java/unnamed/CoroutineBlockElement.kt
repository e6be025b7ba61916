/*
 * Coroutine context element, looked up through its companion Key, that offers a suspending
 * withBlock taking a continuation-taking block.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

interface CoroutineBlockElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CoroutineBlockElement>

    suspend fun <R> withBlock(block: (Continuation<R>) -> Any?): R
}
