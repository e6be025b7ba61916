/*
 * Holds a single shared default timeout value as a compile-time constant.
 */
package unnamed

object DefaultTimeouts {
    const val defaultTimeout = 5000
}
