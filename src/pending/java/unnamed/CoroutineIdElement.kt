/*
 * A coroutine context element that, while its coroutine runs on a thread, appends the coroutine's
 * name and id to the thread's name. saveState renames the thread and returns the previous name,
 * and restoreState puts that string back, so each save must be paired with a restore on the same
 * thread. Two elements are equal when their ids match.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

/**
 * Name of the current Coroutine is appended to the name of the thread while this coroutine
 * is executing on this thread.
 */
@PublishedApi
@IgnoreJRERequirement
internal class CoroutineIdElement(
    /**
     * Id of the coroutine in this thread.
     */
    public val coroutineId: Long
) : StatefulHolder<String>,
    AbstractCoroutineContextElement(Key) {
    override fun saveState(context: CoroutineContext): String {
        val dispatcherName = context[CoroutineName]?.name ?: "coroutine"
        val currentThread = Thread.currentThread()
        val oldName = currentThread.name
        // Any earlier " @" suffix is cut off first, so that suffixes do not stack: a thread named
        // main @coroutine#3 becomes main @coroutine#5 for id 5 when the context has no
        // CoroutineName.
        val lastIndex = oldName.lastIndexOf(" @")
        val endIndex = if (lastIndex < 0) oldName.length else lastIndex
        val newName = buildString(endIndex + 10 + dispatcherName.length) {
            append(oldName.substring(0, endIndex))
            append(" @")
            append(dispatcherName)
            append('#')
            append(coroutineId)
        }
        currentThread.name = newName
        return oldName
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CoroutineIdElement && coroutineId == other.coroutineId

    override fun hashCode(): Int = coroutineId.hashCode()

    override fun toString(): String = "CoroutineId($coroutineId)"

    override fun restoreState(
        context: CoroutineContext, state : String
    ) {
        Thread.currentThread().name = state
    }

    /**
     * Key for [CoroutineIdElement].
     */
    public companion object Key: CoroutineContext.Key<CoroutineIdElement>
}
