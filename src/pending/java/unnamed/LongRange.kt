/*
 * Holds a closed range of ULongBox values whose bounds come from LongProgressionBase with step 1.
 * Every ordering check compares the raw longs with Long.compareUnsigned, so -1L is treated as the
 * largest value.
 */
package unnamed

/**
 * A closed range of unsigned long values, compared as unsigned.
 */
@SinceKotlin("1.5")
class LongRange(
    start: ULongBox,
    endInclusive: ULongBox
) : LongProgressionBase(start, endInclusive, 1L), ClosedRange<ULongBox>, ClosedLongRange {

    override val start: ULongBox get() = first

    override val endInclusive: ULongBox get() = last

    override val endExclusive: ULongBox
        get() {
            // -1L is the unsigned maximum, and adding 1 to it would wrap around to 0.
            check(last.toLong() != -1L) { "Cannot return the exclusive upper bound of a range that includes MAX_VALUE." }
            return ULongBox(last.toLong() + 1L)
        }

    override fun contains(value: ULongBox): Boolean {
        return java.lang.Long.compareUnsigned(first.toLong(), value.toLong()) <= 0 &&
                java.lang.Long.compareUnsigned(value.toLong(), last.toLong()) <= 0
    }

    /**
     * EMPTY is empty because its first bound, -1L, is the unsigned maximum, which is above its
     * last bound of 0.
     */
    override fun isEmpty(): Boolean = java.lang.Long.compareUnsigned(first.toLong(), last.toLong()) > 0

    /**
     * All empty ranges compare equal whatever their bounds. hashCode returns -1 for every empty
     * range to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean =
        other is LongRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1
        else (31 * (first.toLong() xor first.toLong().ushr(32)).toInt() + (last.toLong() xor last.toLong().ushr(32)).toInt())

    override fun toString(): String = first.toString() + ".." + last.toString()

    companion object {
        /** An empty range. */
        val EMPTY: LongRange = LongRange(ULongBox(-1L), ULongBox(0L))
    }
}
