/*
 * Walks a CharArray front to back as a CharIterator, yielding each element once in index order.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharArrayIterator(private val array: CharArray) : CharIterator() {

    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the post-increment leaves the position unchanged after a failed call.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
