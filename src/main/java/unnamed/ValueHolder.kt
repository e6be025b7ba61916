/*
 * Wraps one value of any type, with data-class equality on it.
 */
package unnamed

data class Value<R>(val value: R)
