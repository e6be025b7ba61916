/*
 * A closed float interval for the standard range interface; start above end makes it empty, and
 * all empty ranges are equal and hash to -1.
 */
package unnamed

class FloatClosedRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    override operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun equals(other: Any?): Boolean =
        other is FloatClosedRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * java.lang.Float.floatToIntBits(start) + java.lang.Float.floatToIntBits(endInclusive)

    /**
     * Written as a negation so NaN bounds also count as empty, since comparisons with NaN are
     * false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
