/*
 * Closed range of UInt values stepping by 1, built on UnsignedIntProgression, whose first and last
 * back both the closed and open-end views.
 */
package unnamed

@SinceKotlin("1.5")
class UIntRange(
    start: UInt, endInclusive: UInt
) : UnsignedIntProgression(start, endInclusive, 1), ComparableClosedRange<UInt>, OpenEndRange<UInt> {
    override val start: UInt get() = first

    override val endInclusive: UInt get() = last

    override val endExclusive: UInt
        get() {
            // With last at UInt.MAX_VALUE, last + 1u would wrap to 0, so the call fails instead.
            check(last != UInt.MAX_VALUE) {
                "Cannot return the exclusive upper bound of a range that includes MAX_VALUE."
            }
            return last + 1u
        }


    override fun contains(value: UInt): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    /**
     * Any two empty ranges are equal; for example, 5u..3u equals EMPTY.
     */
    override fun equals(other: Any?): Boolean =
        other is UIntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)

    /**
     * All empty ranges share the hash -1 to match equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first.toInt() + last.toInt())

    override fun toString(): String = "${first}..${last}"

    companion object {
        /** An empty range of values of type UInt. */
        val EMPTY: UIntRange = UIntRange(UInt.MAX_VALUE, 0u)
    }
}
