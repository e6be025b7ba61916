/*
 * Suspending contract to fetch, test and transform a held value of type T.
 */
package unnamed

interface SuspendValueHolder<T> {
    suspend fun fetch()
    suspend fun transform(currentData: T): T
    suspend fun shouldUpdate(currentData: T): Boolean
}
