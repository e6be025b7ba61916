package unnamed

/**
 * The Int bits are read as unsigned. toString widens them and masks the low 32 bits, so data -1
 * prints 4294967295.
 */
@JvmInline
@SinceKotlin("1.5")
value class UnsignedInt @PublishedApi internal constructor(private val data: Int) : Comparable<UnsignedInt> {

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this object is equal to the specified other object,
     * a negative number if it's less than other, or a positive number
     * if it's greater than other.
     */
    override fun compareTo(other: UnsignedInt): Int {
        return compareUnsignedInt(this.data, other.data)
    }

    companion object

    /**
     * Returns a string representation of this unsigned integer value in decimal form.
     */
    override fun toString(): String = data.toLong().and(0xFFFF_FFFF).toString()
}
