/*
 * Uploads the file for one key into a folder through a FileUploader when started as a Startable.
 */
package unnamed

class CacheUploadTask(
    private val cacheDataStore: FileUploader,
    private val key: String,
    private val uploadFolder: String,
) : Startable {
    suspend fun upload() {
        cacheDataStore.uploadFile(key = key, uploadFolder = uploadFolder)
    }

    /**
     * Starting runs the same upload as calling upload directly.
     */
    override suspend fun start() {
        upload()
    }
}
