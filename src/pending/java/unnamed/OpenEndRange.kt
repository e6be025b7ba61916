package unnamed

/**
 * A range of values of type `T` constructed from the specified [start] and `endExclusive` values.
 */
public class OpenEndRange<T : Comparable<T>>(
    override val start: T,
    endExclusive: T
) : ComparableClosedRange<T> {

    override val endInclusive: T = endExclusive

    override fun equals(other: Any?): Boolean {
        return other is OpenEndRange<*> &&
            (
                // If both ranges are empty, they are equal, otherwise compare endpoints.
                (isEmpty() && other.isEmpty()) ||
                    (start == other.start && endInclusive == other.endInclusive)
                )
    }

    /**
     * Empty ranges are equal regardless of their endpoints, so they all share the hash -1 to keep
     * hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..<$endInclusive"
}
