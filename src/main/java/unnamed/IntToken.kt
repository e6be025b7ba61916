/*
 * Wraps one Int, with shared ZERO and ONE instances.
 */
package unnamed

class IntToken(val value: Int) {
  companion object {
    val ZERO = IntToken(0)
    val ONE = IntToken(1)
  }
}
