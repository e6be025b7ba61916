package unnamed

/**
 * Defines an object that provides a value.
 */
interface ValueSource<out T> : TypedFlow<T> {
    /**
     * Returns the value this source currently provides to its callers.
     */
    fun getValue(): T
}
