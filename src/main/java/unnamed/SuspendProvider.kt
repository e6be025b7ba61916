package unnamed

/**
 * Provides a value from a suspending call.
 */
interface SuspendProvider<T> {
    /**
     * May return null, so callers must handle an absent value.
     */
    suspend fun execute(): T?
}
