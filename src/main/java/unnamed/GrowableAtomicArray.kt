/*
 * Array of atomic slots that grows when a write lands past its end. Reads past the end return null
 * instead of throwing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableAtomicArray<T>(initialLength: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(initialLength)

    val size: Int get() = array.length()

    operator fun get(index: Int): T? {
        // One read of the volatile field gives a single array to check and index.
        val array = array
        return if (index < array.length()) {
            array.get(index)
        } else {
            null
        }
    }

    operator fun set(index: Int, value: T?) {
        val array = array

        val length = array.length()
        if (index < length) {
            array.set(index, value)
        } else {
            // New length is the larger of index + 1 and double the old length. With length 4,
            // index 10 gives 11 and index 5 gives 8.
            val updated = AtomicReferenceArray<T?>((index + 1).coerceAtLeast(length * 2))
            for (i in 0 until length) updated.set(i, array.get(i))
            updated.set(index, value)
            this.array = updated
        }
    }
}
