package unnamed

import java.util.NoSuchElementException

/**
 * An `Iterator` over a `LongArray`.
 */
internal class LongArrayIterator(private val array: LongArray) : LongIterator() {
    /**
     * Cursor into the array; it equals array.size once every element has been returned.
     */
    private var index = 0

    /**
     * Returns the next element in the array and moves the cursor position forward.
     */
    override fun nextLong(): Long {
        // Past the end, the index rolls back so it stays at array.size, and the error becomes
        // NoSuchElementException as Iterator requires.
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    /**
     * Returns `true` if the array has more elements.
     */
    override fun hasNext(): Boolean {
        return index < array.size
    }
}
