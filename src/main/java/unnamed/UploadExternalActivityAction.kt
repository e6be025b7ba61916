/*
 * Turns an upload request into a routing event that opens an external activity such as a camera,
 * the gallery, file storage or a scanner. start() calls launchUploadActivity. That method maps the
 * UploadActionType to an action name and records a media source on PFSession.backgroundedReason.
 * It then copies the folder, share, filter and screen keys from uploadMetadata into a RoutingModel
 * and dispatches that model through the ActionDispatcher.
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.vallelia.jio.jiosdk.model.PFSession

class UploadExternalActivityAction(
    private val uploadActionType: UploadActionType,
    private val actionDispatcher: ActionDispatcher,
    private val uploadMetadata: HashMap<String, String>,
) : Startable {

    fun launchUploadActivity() {
        val action: String = when (uploadActionType) {
            // Each branch sets PFSession.backgroundedReason as a side effect before it yields the
            // action string. GALLERY, STORAGE and DOC_SCANNER all record DEVICE_STORAGE.
            UploadActionType.CAMERA -> {
                PFSession.backgroundedReason = MediaSource.CAMERA_PHOTO
                "open_camera"
            }
            UploadActionType.CAMERA_VIDEO -> {
                PFSession.backgroundedReason = MediaSource.CAMERA_VIDEO
                "open_video_camera"
            }
            UploadActionType.GALLERY -> {
                PFSession.backgroundedReason = MediaSource.DEVICE_STORAGE
                "gallery"
            }
            UploadActionType.STORAGE -> {
                PFSession.backgroundedReason = MediaSource.DEVICE_STORAGE
                "open_external_storage"
            }
            UploadActionType.DOC_SCANNER -> {
                PFSession.backgroundedReason = MediaSource.DEVICE_STORAGE
                "open_scanner"
            }

            else -> {
                PFSession.backgroundedReason = MediaSource.CAMERA_PHOTO
                "open_camera"
            }
        }
        // This list is passed to the model as its item list and stays empty.
        val kItems: ArrayList<String> = arrayListOf()

        // A missing metadata key becomes an empty string rather than null, so every extra below is
        // always written.
        val destinationFolder = uploadMetadata["kUploadFolder"] ?: ""
        val shareKey = uploadMetadata["shareKey"] ?: ""
        val tfKey = uploadMetadata["tfKey"] ?: ""
        // When this key is absent it defaults to the string "false", not to an empty string.
        val isPrivateFolderObject: String = uploadMetadata[AdditionalInfo.isPrivateFolderObject] ?: "false"

        // The sheet's rows carry the filter key as kFilterKey; the app reads it as "key".
        val key = uploadMetadata["kFilterKey"] ?: ""
        val screenKey = uploadMetadata["screenKey"] ?: ""


        // Targets externalActivityScreen with show_external_activity navigation and carries the
        // action chosen above.
        val uploadEventModel =
            RoutingModel("externalActivityScreen", NavigationType.show_external_activity, action, null, kItems)
        // The Bundle must be assigned before the puts, because each put uses ?. and would be
        // skipped silently on a null extras.
        uploadEventModel.extras = Bundle()
        uploadEventModel.extras?.putString("kUploadFolder", destinationFolder)
        uploadEventModel.extras?.putString("shareKey", shareKey)
        uploadEventModel.extras?.putString("tfKey", tfKey)
        uploadEventModel.extras?.putString("key", key)
        uploadEventModel.extras?.putString("screenKey", screenKey)
        // screenKey goes only into extras. These four keys are also mirrored into
        // itemAdditionalInformation, and if that map is null the ?. puts do nothing.
        uploadEventModel.itemAdditionalInformation?.put("kUploadFolder", destinationFolder)
        uploadEventModel.itemAdditionalInformation?.put("key", key)
        uploadEventModel.itemAdditionalInformation?.put("shareKey", shareKey)
        uploadEventModel.itemAdditionalInformation?.put("tfKey", tfKey)

        uploadEventModel.extras?.putString(AdditionalInfo.isPrivateFolderObject, isPrivateFolderObject)
        uploadEventModel.itemAdditionalInformation?.put(AdditionalInfo.isPrivateFolderObject, isPrivateFolderObject)


        val event = RoutingEvent(uploadEventModel)
        actionDispatcher.dispatch(event)
    }

    override suspend fun start() {
        launchUploadActivity()
    }
}
