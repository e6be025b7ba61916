/*
 * Iterates a boolean array front to back without boxing.
 */
package unnamed

internal class BooleanArrayIterator(
    private val array: BooleanArray
) : AbstractBooleanIterator() {
    private var index = 0
    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so a failed call leaves the position at the end.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
