package unnamed

/**
 * A versioned async mutex.
 */
internal interface VersionedMutex {
    /**
     * Lock the mutex and execute the provided [block] using the lock.
     */
    suspend fun <T> lock(block: suspend () -> T): T

    /**
     * Try to lock the mutex and execute the provided [block], passing whether the lock was acquired.
     */
    suspend fun <T> tryLock(block: suspend (locked: Boolean) -> T): T

    /**
     * Get the current version of the mutex.
     */
    suspend fun getVersion(): Int

    /**
     * Increment the version of the mutex and get the incremented version.
     */
    suspend fun incrementAndGetVersion(): Int

    /**
     * Returns a flow of update notifications.
     */
    fun getUpdateNotifications(): CollectibleFlow<Unit>
}
