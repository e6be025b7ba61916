package unnamed

/**
 * toLong keeps the same 64 bits, so the count is unchanged; zero gives -1.
 */
public fun countTrailingZeros(x: ULong): Int {
    return countTrailingZeroBits(x.toLong())
}

/**
 * Searches this array of ints for the specified [value] using
 * the binary search algorithm.
 * The array must be sorted in ascending order.
 *
 * If the array contains multiple elements equal to the specified [value],
 * there is no guarantee which one will be found.
 * If the array does not contain the value, the negative insertion point is
 * returned which indicates a position where the value may be inserted in
 * the array to maintain sorted order.
 */
internal fun IntArray.binarySearch(value: Int): Int {
    var low = 0
    var high = this.size - 1

    while (low <= high) {
        // ushr binds looser than +, so this is (low + high) ushr 1. The unsigned shift keeps mid
        // non-negative even if the sum overflows.
        val mid = low + high ushr 1
        val index = this[mid]

        if (value > index) {
            low = mid + 1
        } else if (value < index) {
            high = mid - 1
        } else {
            return mid
        }
    }
    // A miss is always negative, even at insertion point 0. Searching 5 in [1, 3, 7] gives -3.
    return -(low + 1)
}

/**
 * Returns the number of zero bits before the lowest-order ("rightmost") one-bit in the
 * two's complement binary representation of the specified [Long] value, or -1 if the value is zero.
 */
internal fun countTrailingZeroBits(value: Long): Int {
    var x = value
    var n = 0
    // Halves the search window each step. For 0x100: the low 8 bits are zero, so n = 8, x becomes
    // 1, and 8 is returned.
    if (x and 0xffffffffL == 0L) {
        n = 32
        x = x shr 32
    }
    if (x and 0xffffL == 0L) {
        n += 16
        x = x shr 16
    }
    if (x and 0xffL == 0L) {
        n += 8
        x = x shr 8
    }
    if (x and 0xfL == 0L) {
        n += 4
        x = x shr 4
    }

    if (x and 0x1L != 0L) {
        return n
    }
    if (x and 0x2L != 0L) {
        return n + 1
    }
    if (x and 0x4L != 0L) {
        return n + 2
    }
    if (x and 0x8L != 0L) {
        return n + 3
    }

    // Reached only for zero.
    return -1
}
