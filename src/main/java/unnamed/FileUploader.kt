/*
 * Suspending contract that uploads the content for a key into an upload folder.
 */
package unnamed

interface FileUploader {

    suspend fun uploadFile(
        key: String,
        uploadFolder: String
    )
}
