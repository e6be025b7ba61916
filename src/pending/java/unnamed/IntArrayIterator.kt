package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over an intarray.
 */
internal class IntArrayIterator(val array: IntArray) : ni4() {

    private var index: Int = 0

    /**
     * Returns the next value of [array].
     */
    override fun b(): Int {
        // On overrun the index is stepped back to array.size, so hasNext stays false. The error is
        // rethrown as NoSuchElementException.
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean = index < array.size
}
