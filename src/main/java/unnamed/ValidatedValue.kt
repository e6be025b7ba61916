/*
 * Describes a read-only value of type T paired with a validity flag.
 */
package unnamed

interface ValidatedValue<out T> {
    val value: T
    val isValid: Boolean
}
