/*
 * Walks an array forward and back using the base class's index, throwing NoSuchElementException
 * past either end.
 */
package unnamed

import java.util.NoSuchElementException

class ArrayIterator2<T> constructor(buffer: Array<T>, index: Int, size: Int) : AbstractPersistentListIterator<T>(index, size) {
    val items = buffer
    
    override fun next(): T {
        if (hasNext()) {
            val position = index
            index = position + 1
            return items[position]
        }
        throw NoSuchElementException()
    }
    
    override fun previous(): T {
        if (hasPrevious()) {
            // Decrementing first makes previous return what the last next returned.
            index = index - 1
            return items[index]
        }
        throw NoSuchElementException()
    }
}
