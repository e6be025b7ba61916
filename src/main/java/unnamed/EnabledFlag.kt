/*
 * Declares a top-level Boolean flag whose value is fixed at true.
 */
package unnamed

val enabled: Boolean = true
