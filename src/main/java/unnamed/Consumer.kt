package unnamed

/**
 * Receives a single value.
 */
interface Consumer<T> {
    /**
     * T may be a nullable type, in which case value can be null.
     */
    fun accept(value: T)
}
