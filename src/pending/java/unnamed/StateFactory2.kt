package unnamed

/**
 * Creates [ValidatedValue] instances that already hold their value.
 */
public open class StateFactory2 : StateFactoryBase() {
    public companion object {
        /**
         * Returns a [ValidatedValue] that already holds [value].
         *
         * @param T The type of the value.
         * @param value The value to hold.
         */
        @JvmStatic
        public fun <T> stateOf(value: T): Lazy<T> = InitializedLazy(value)
    }
}
