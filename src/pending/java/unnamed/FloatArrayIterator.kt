/*
 * Yields the array's floats in order through b().
 */
package unnamed

import java.util.NoSuchElementException

class FloatArrayIterator(val array: FloatArray) : db3() {
    var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun b(): Float {
        try {
            // Past the end, index is restored to size before NoSuchElementException is thrown.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
