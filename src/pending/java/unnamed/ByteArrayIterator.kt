/*
 * Iterates a byte array front to back. Reading past the end restores the index and throws
 * NoSuchElementException.
 */
package unnamed

internal class ByteArrayIterator(private val array: ByteArray) : AbstractByteIterator() {
    private var index = 0

    override fun nextByte(): Byte {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
