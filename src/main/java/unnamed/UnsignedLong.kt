/*
 * Treats Int and Long bit patterns as unsigned values for comparison, conversion to Double and
 * text.
 */
package unnamed

/**
 * Flipping the sign bit maps unsigned order onto signed order, so -1 (all bits set) compares above
 * 1.
 */
@PublishedApi
internal fun compareUnsignedInt(v1: Int, v2: Int): Int = (v1 xor Int.MIN_VALUE).compareTo(v2 xor Int.MIN_VALUE)

@PublishedApi
internal fun compareUnsignedLong(v1: Long, v2: Long): Int = (v1 xor Long.MIN_VALUE).compareTo(v2 xor Long.MIN_VALUE)

@PublishedApi
internal fun unsignedLongToDouble(v: Long): Double = (v ushr 11).toDouble() * 2048 + (v and 0x7FFL)

internal fun unsignedLongToString(v: Long): String = unsignedLongToString(v, 10)

internal fun unsignedLongToString(v: Long, base: Int): String {
    if (v >= 0) return v.toString(base)

    // Halve first so the quotient fits in a signed long, then fix up the last digit
    val divisor = base.toLong()
    var quotient = ((v ushr 1) / divisor) shl 1
    var rem = v - quotient * divisor
    // For -1 in base 10 the remainder comes out as 15, so it becomes 5 and the quotient gains one.
    if (rem >= divisor) {
        rem -= divisor
        quotient += 1
    }
    return quotient.toString(base) + rem.toString(base)
}
