/*
 * Keeps a set of objects compared by reference, held as weak references. The values array is kept
 * sorted by identity hash, with a parallel hashes array. add binary-searches through indexOfHash,
 * falls back to findEqualIndex when hashes tie, and then inserts at the returned position,
 * shifting entries or growing the arrays.
 */
package unnamed

internal class IdentityHashSet<T : Any>() {
    /**
     * Number of occupied slots; only the first size entries of hashes and values are meaningful.
     */
    var size: Int = 0
    /**
     * hashes[i] is the identity hash of values[i]; the occupied prefix stays in ascending order,
     * which the binary search relies on.
     */
    var hashes = IntArray(16)
        private set
    var values: Array<WeakValueReference<T?>?> = Array(16) { null }
        private set

    fun add(value: T): Boolean {
        val insertIndex = if (size > 0) {
            val index = indexOfHash(value, ComposeUtils.identityHashOf(value))
            // A miss comes back as -(insertion point + 1): with hashes [3, 7, 9], a new hash of 8
            // yields -3, so insertIndex becomes 2.
            if (index >= 0) {
                // value is already in the data structure, don't add
                return false
            }
            -(index + 1)
        } else {
            0
        }
        val valuesSize = values.size
        // When the arrays are full, capacity doubles (16 to 32, then 64) and the old entries are
        // copied around a one-slot gap at insertIndex; otherwise the tail from insertIndex shifts
        // right by one within the same arrays.
        if (size == valuesSize) {
            val newValues = arrayOfNulls<WeakValueReference<T?>?>(valuesSize * 2)
            val newHashes = IntArray(valuesSize * 2)
            values.copyInto(
                newValues,
                insertIndex + 1,
                insertIndex,
                size
            )
            values.copyInto(newValues, 0, 0, insertIndex)
            hashes.copyInto(
                newHashes,
                insertIndex + 1,
                insertIndex,
                size
            )
            hashes.copyInto(newHashes, 0, 0, insertIndex)
            values = newValues
            hashes = newHashes
        } else {
            values.copyInto(
                values,
                insertIndex + 1,
                insertIndex,
                size
            )
            hashes.copyInto(
                hashes,
                insertIndex + 1,
                insertIndex,
                size
            )
        }
        values[insertIndex] = WeakValueReference(value)
        hashes[insertIndex] = ComposeUtils.identityHashOf(value)
        size++
        return true
    }

    private fun indexOfHash(needle: T, needleHash: Int): Int {
        var low = 0
        var high = size - 1

        while (low <= high) {
            // ushr keeps the midpoint non-negative even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = hashes[mid]
            when {
                midVal < needleHash -> low = mid + 1
                midVal > needleHash -> high = mid - 1
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val item = values[mid]
                    return if (needle === item?.get()) {
                        mid
                    } else {
                        // slow path where the hashCodes match, but we don't have the exact same
                        // item. Search both directions from the mid point for the item if it's
                        // present.
                        findEqualIndex(mid, needle, needleHash)
                    }
                }
            }
        }
        // low is where the hash would go; it is encoded as a negative number so that slot 0 stays
        // distinguishable from a hit.
        return -(low + 1)
    }

    /**
     * Scans left and then right across the run of equal hashes around midIndex, comparing
     * referents by identity; a cleared reference matches nothing. A miss returns -(i + 1) with i
     * just past the run, so a new item goes after the entries that share its hash.
     */
    @Suppress("UNCHECKED_CAST")
    private fun findEqualIndex(midIndex: Int, value: T, valueHash: Int): Int {
        var i = midIndex - 1
        while (i > -1) {
            if (hashes[i] != valueHash) {
                break
            } else if (values[i]?.get() === value) {
                return i
            }
            i--
        }
        val valuesSize = size
        i = midIndex + 1
        while (i < valuesSize) {
            if (hashes[i] != valueHash) {
                break
            } else if (values[i]?.get() === value) {
                return i
            }
            i++
        }
        return -(i + 1)
    }
}
