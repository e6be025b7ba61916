/*
 * Startable task bound to a cache store and one folder key.
 */
package unnamed

internal class FilesDataCacheTask(
    private val filesDataCacheStore: CacheDataStore,
    private val folderKey: String,
) : Startable {
    override suspend fun start() {
        TODO("not implemented")
    }
}
