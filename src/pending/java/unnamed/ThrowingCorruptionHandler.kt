/*
 * A corruption handler that never recovers: it rethrows the given CorruptionException unchanged.
 */
package unnamed

import androidx.datastore.core.CorruptionException

internal class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
