package unnamed

import java.util.NoSuchElementException

class ShortArrayIterator(private val array: ShortArray) : AbstractShortIterator() {
    private var index = 0
    override fun nextShort(): Short {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so index stays at array.size after running off the end,
            // keeping hasNext false on later calls.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext() = index < array.size
}
