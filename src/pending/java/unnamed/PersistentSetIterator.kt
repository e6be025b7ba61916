package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * An iterator over a persistent set.
 *
 * @param nextElement the first element the iterator should return on [next].
 * @param map the [Map] that stores structural information of the set and provides access to [Link2] values.
 */
open class PersistentSetIterator<out E>(
    private var nextElement: Any?,
    private val map: Map<@kotlin.UnsafeVariance E, Link2>
) : MutableIterator<E> {

    var index = 0

    private fun ensureHasNext() {
        if (!hasNext())
            throw NoSuchElementException()
    }

    /**
     * Ends after map.size elements, since index counts how many times next has returned.
     */
    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): E {
        ensureHasNext()
        // If the element is not found in map, next throws before index is used again and before
        // nextElement moves.
        val element = nextElement
        index++
        val entry = map[element]
            ?: throw ConcurrentModificationException("Hash code of an element ($element) has changed after it was added to the persistent set.")

        // Advance along the stored link to the following element.
        nextElement = entry.next
        @Suppress("UNCHECKED_CAST")
        return element as E
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
