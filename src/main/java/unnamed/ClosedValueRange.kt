package unnamed

internal open class ClosedValueRange<T : Comparable<T>>(
    /** The minimum value of the range. */
    override val start: T,
    /** The maximum value of the range, inclusive. */
    override val endInclusive: T
) : ClosedRange<T> {

    override fun equals(other: Any?): Boolean {
        if (other is ClosedValueRange<*>) {
            // All empty ranges are equal, e.g. 5..1 equals 9..2.
            return isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive
        }

        return false
    }

    override fun hashCode(): Int {
        // Matches equals: every empty range shares one hash.
        if (isEmpty()) return -1

        return 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
