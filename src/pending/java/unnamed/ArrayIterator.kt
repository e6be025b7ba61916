/*
 * Iterates an array in both directions, moving the base class's cursor index forward or back after
 * its bounds checks pass.
 */
package unnamed

import java.util.NoSuchElementException

internal class ArrayIterator<T>(
    private val items: Array<T>,
    index: Int,
    size: Int
) : TrieIteratorBase<T>(index, size) {

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return items[index++]
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return items[--index]
    }
}
