/*
 * Iterates a DoubleArray front to back; position is the index of the next value to return.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over an array of double values.
 */
class DoubleArrayIterator(val array: DoubleArray) : DoubleIteratorBase() {
    var position: Int = 0

    public override fun nextDouble() : Double {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so position stays at array.size after a failed call, then
            // reports the end as NoSuchElementException.
            position--
            throw NoSuchElementException(e.message)
        }
    }

    override public fun hasNext() = position < array.size
}
