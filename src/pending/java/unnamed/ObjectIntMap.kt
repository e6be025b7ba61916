package unnamed

internal class ObjectIntMap<K : Any> {
    var size = 0
        private set

    /**
     * Kept sorted by singleIdentityHashOf, with only the first size slots in use, parallel to
     * values.
     */
    var keys = arrayOfNulls<Any>(4)

    var values = IntArray(4)

    /**
     * Stores [value] for [key]; returns the previous value, or -1 if the key was absent.
     */
    fun put(key: K, value: Int): Int {
        val values = values
        // An empty map skips the search, and -1 decodes to insertion point 0.
        var index = if (size > 0) indexOf(key) else -1
        if (index >= 0) {
            val old = values[index]
            values[index] = value
            return old
        }
        // Decodes -(point + 1), so -3 becomes insertion point 2.
        index = -(index + 1)
        var keys = keys
        val size = size
        // Full arrays double. The tail is copied one slot right straight into the new arrays, so a
        // size-4 insert at 1 moves keys 1..3 to 2..4.
        if (size == keys.size) {
            val newKeys = arrayOfNulls<Any>(size * 2)
            val newValues = IntArray(size * 2)
            keys.copyInto(newKeys, index + 1, index, size)
            values.copyInto(newValues, index + 1, index, size)
            keys.copyInto(newKeys, startIndex = 0, endIndex = index)
            values.copyInto(newValues, startIndex = 0, endIndex = index)
            this.keys = newKeys
            this.values = newValues
            keys = newKeys
        } else {
            keys.copyInto(keys, index + 1, index, size)
            values.copyInto(values, index + 1, index, size)
        }
        keys[index] = key
        this.values[index] = value
        ++this.size
        return -1
    }

    /**
     * Keys with equal hashes are contiguous, so this scans outward from a match by identity. If
     * nothing matches, it returns the insertion point after that run.
     */
    private fun scanEqualHashes(equalHashIndex: Int, obj: Any, hash: Int): Int {
        // we know there's item with `hash` in range, we can safely search for both bounds
        // we'll first consider low boundary and high boundary ∓ 1 (items with same hash)
        val keys = keys
        val size = size

        var i = equalHashIndex - 1
        var index = equalHashIndex
        while (0 <= i) {
            val key = keys[i]
            if (key === obj) {
                return i
            }
            if (key.singleIdentityHashOf() != hash) {
                break
            }
            --i
        }
        while (++index < size) {
            val key = keys[index]
            if (key === obj) {
                return index
            }
            if (key.singleIdentityHashOf() != hash) {
                return -(index + 1)
            }
        }
        // Ran past the end, so a new key goes last.
        return -(size + 1)
    }

    /**
     * Returns index of the item in keys or -(index+1), where index is the insertion point
     */
    private fun indexOf(obj: Any): Int {
        val targetHash = obj.singleIdentityHashOf()
        val keys = keys
        var low = 0
        var high = size - 1

        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows Int.
            val mid = (low + high).ushr(1)
            val key = keys[mid]
            val hash = key.singleIdentityHashOf()
            when {
                hash < targetHash -> low = mid + 1
                hash > targetHash -> high = mid - 1
                key === obj -> return mid
                else -> return scanEqualHashes(mid, obj, targetHash)
            }
        }

        return -(low + 1)
    }
}
