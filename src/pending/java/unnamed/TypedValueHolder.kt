/*
 * A ValueHolder subtype that declares no members of its own.
 */
package unnamed

interface TypedValueHolder<T> : ValueHolder<T>
