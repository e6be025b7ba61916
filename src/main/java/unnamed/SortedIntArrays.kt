package unnamed

@JvmField
val EMPTY_INTS = IntArray(0)
@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

// Searches the first [size] sorted elements; returns the index, or the inverted insertion point.
fun IntArray.binarySearch(size: Int, value: Int): Int {
    var high = size - 1
    var low = 0
    while (low <= high) {
        // ushr keeps the midpoint correct even if low + high overflows Int.
        val mid = (low + high) ushr 1
        val comparison = this[mid].compareTo(value)
        if (comparison < 0)
            low = mid + 1
        else if (comparison <= 0)
            return mid
        else
            high = mid - 1
    }
    // Miss example: insertion point 2 returns -3.
    return low.inv()
}
