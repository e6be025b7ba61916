/*
 * Records thread-context elements with their saved values so they can be undone together: push
 * stores each pair at one shared index in two arrays sized n, and restore passes each value back
 * to its element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ContextElementStack(@JvmField val context: CoroutineContext, n: Int) {
    private val values: Array<Any?> = arrayOfNulls(n)
    private val elements: Array<ThreadContextElement<Any?>?> = arrayOfNulls(n)
    private var size = 0

    fun push(holder: ThreadContextElement<*>, value: Any?) {
        values[size] = value
        @Suppress("UNCHECKED_CAST")
        elements[size++] = holder as ThreadContextElement<Any?>
    }

    // Restores the saved states in reverse order of pushing.
    fun restore(context: CoroutineContext) {
        for (index in elements.indices.reversed()) {
            elements[index]!!.restoreThreadContext(context, values[index])
        }
    }
}
