package unnamed

/**
 * Defines an object that provides a value.
 */
internal interface ValueSource<out T> : TypedFlow<T> {
    /**
     * Returns the value this source currently provides to its callers.
     */
    fun getValue(): T
}
