package unnamed

/**
 * This interface provides methods for handling action store items and uploading status events.
 */
interface ActionStoreUploader {
    /**
     * Checks if a file is an action store item.
     *
     * @param fileName The name of the file.
     * @param filePath The path of the file.
     * @return `true` if the file is an action store item, `false` otherwise.
     */
    fun isActionStoreItem(fileName: String?, filePath: String?): Boolean

    /**
     * Uploads status events.
     *
     * @param statusUploadFile The status events to upload.
     */
    fun uploadStatusEvents(statusUploadFile: UploadFileHolder)
}
