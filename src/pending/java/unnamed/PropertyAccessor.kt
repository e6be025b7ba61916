package unnamed

/**
 * Accessor for a property of type [V] on a receiver of type [T].
 * The accessor can itself be invoked as a function of the receiver.
 */
internal interface PropertyAccessor<T : Any, V : Any> : (T) -> V, ValueSpec<V> {
    /**
     * The underlying property for the accessor.
     */
    val reference: PropertyReference<T, V>

    /**
     * Returns the value of the property for [receiver].
     */
    operator fun get(receiver: T): V

    /**
     * Handle to the underlying property, also callable on a receiver just like the accessor.
     */
    interface PropertyReference<T : Any, V : Any> : (T) -> V , CombinedSource
}
