package unnamed

import kotlin.Comparator

object ReverseNaturalOrder : Comparator<Comparable<Any>> {
  /**
   * Swapping the operands inverts every result, so larger values sort first.
   */
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

  // Reversing the reverse natural order gives back the natural order.
  @Suppress("UNCHECKED_CAST")
  override fun reversed(): Comparator<Comparable<Any>> {
    return NaturalOrder as Comparator<Comparable<Any>>
  }
}
