/*
 * Walks a set stored as a map of linked entries. It starts from a given key, follows each entry's
 * next link and stops after map.size elements.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentSetIterator<E>(
    nextElement: Any?,
    val map: Map<E, PreviousNext2>
) : Iterator<E> {

    var nextKey = nextElement
    var index = 0

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < map.size


    override fun next(): E {
        checkHasNext()
        val key = nextKey
        index++
        val o = map[key as E]
        // A missing entry means the key no longer hashes to its slot, so iteration fails instead
        // of returning wrong data.
        o ?: throw ConcurrentModificationException("Hash code of an element ($key) has changed after it was added to the persistent set.")
        nextKey = o.next
        return key as E
    }


    /**
     * Read-only: removal always throws.
     */
    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
