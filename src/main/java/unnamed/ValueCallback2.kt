package unnamed

/**
 * Receives a single value.
 */
interface ValueCallback2<T> {
    /**
     * T may be a nullable type, in which case value can be null.
     */
    fun accept(value: T)
}
