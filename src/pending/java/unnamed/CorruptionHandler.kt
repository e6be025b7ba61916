package unnamed

import androidx.datastore.core.CorruptionException

/**
 * This defines specific handler that should be called if Corruption exception
 * is thrown from the reading the datastore.
 */
interface CorruptionHandler<T> {
    /**
     * Returns a value of T to stand for the data that failed to read.
     */
    suspend fun handleCorruption(ex: CorruptionException): T
}
