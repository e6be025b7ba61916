/*
 * Holds one hw7 built with true, which instance() returns.
 */
package unnamed

object SharedHolder {
  val defaultInstance = hw7(true)

  fun instance(): hw7? = defaultInstance
}
