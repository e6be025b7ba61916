package unnamed

/**
 * A range of values of some type [T] which actually implements [Comparable] interface.
 */
@WasExperimental(ExperimentalStdlibApi::class)
@SinceKotlin("1.9")
public interface ComparableClosedRange<T : Comparable<T>> {
    /**
     * The minimum value of the range.
     */
    public val start: T

    /**
     * The end bound of the range; it is not contained in the range.
     */
    public val endInclusive: T

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    public operator fun contains(value: T): Boolean = value >= start && value < endInclusive

    /**
     * Checks whether the range is empty.
     *
     * The range is empty if its start value is greater than or equal to the end value.
     */
    public fun isEmpty(): Boolean = start >= endInclusive
}
