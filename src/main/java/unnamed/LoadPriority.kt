/*
 * Inline wrapper over a private Int priority, with three predefined levels.
 */
package unnamed

@JvmInline
value class LoadPriority(
  private val value: Int,
) {
  companion object {
    val ZERO = LoadPriority(0)
    val ONE = LoadPriority(1)
    val TWO = LoadPriority(2)
  }
}
