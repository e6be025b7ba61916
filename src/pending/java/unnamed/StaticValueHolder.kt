/*
 * A ValueHolder4 that always returns the value passed at construction.
 */
package unnamed

internal data class StaticValueHolder<T>(override val value: T) : ValueHolder4<T>
