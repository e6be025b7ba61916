/*
 * Half-open Double range, start included, end excluded; endInclusive reports the exclusive end.
 */
package unnamed

class DoubleOpenEndRange(
  override val start: Double,
  val endExclusive: Double,
) : ComparableClosedRange<Double> {
  fun containsValue(value: Double): Boolean = value >= start && value < endExclusive

  override fun contains(value: Double): Boolean = containsValue(value)

  override val endInclusive: Double
    get() = endExclusive

  /**
   * All empty ranges are equal, e.g. 3.0..<1.0 and 5.0..<5.0, matching hashCode's -1.
   */
  override fun equals(other: Any?): Boolean = other is DoubleOpenEndRange && (isEmpty() && other.isEmpty() || start == other.start && endExclusive == other.endExclusive)

  /**
   * Negated comparison makes a NaN bound count as empty.
   */
  fun isEmpty(): Boolean = !(start < endExclusive)

  override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()

  override fun toString(): String = "$start..<$endExclusive"
}
