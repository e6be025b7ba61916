package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject

/**
 * The queue of share, mark-offline and move operations that wait for their local files to upload
 * (ActionStore): the upload store hands it the upload events of the files it started.
 */
interface ActionStoreProtocol {
    fun addActionItems(actionObject: ActionOperationObject)
    fun isActionStoreItem(fileName: String?, filePath: String?): Boolean
    fun uploadStatusEvents(response: UploadFileHolder)
    fun removeAllOperations()
    fun cancelDownload()
}
