/*
 * Starts an upload for the file ids in metaData and posts a banner describing the outcome. It
 * fetches the stored records for those ids, splits them with Util.getLocalAndCloudFiles and
 * uploads the files in the first list. If that list is not empty, it launches StartUploadUseCase
 * on the IO dispatcher and builds a banner whose text and type depend on network state and file
 * count. Otherwise it posts an already-backed-up banner. Both banners go to
 * overlayActionDispatcher under the id messageOverlay.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.galsavik.coresdk.usecases.filesdata.StartUploadUseCase
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.galsavik.coresdk.OverlayMessageType

class UploadStartAction(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    private val overlayActionDispatcher: ActionDispatcher,
    private val metaData: HashMap<String, Any>,
    private val stringProvider: StringProvider

): Startable {

    override suspend fun start(){
        // Throws if kUploadFilePaths is missing or is not an ArrayList; the cast does not check
        // the element types.
        val allFileIds = metaData["kUploadFilePaths"] as ArrayList<String>
        val filesinDb = dataRepository.fetchJioFilesForFileIds(allFileIds)
        val pair =  Util.getLocalAndCloudFiles(filesinDb)

        if(pair.first.size > 0) {
            val list = pair.first
            var uploadFiles = ArrayList<String>()
            // Each entry is fileName, a slash, then filePath, and the list is then passed to
            // Util.prepareURIList.
            list.forEach { item ->
                uploadFiles.add(item.fileName + "/" + item.filePath)
            }
            val uploadFilePaths = Util.prepareURIList(uploadFiles)
            val uploadMeta = HashMap<String, Any>()
            uploadMeta["kUploadActionType"] = UploadActionType.STORAGE
            uploadMeta["kUploadFilePaths"] = uploadFilePaths
            uploadMeta["kUploadFolder"] = dataRepository.appRootFolderKey()
            val suuc = StartUploadUseCase(dataRepository,actionDispatcher,uploadMeta)
            // The upload is launched in GlobalScope, so start goes on to post the banner without
            // waiting for it.
            GlobalScope.launch(Dispatchers.IO) {
                suuc.start()
            }

            var bannerId = ""
            var messageString = ""
            var overlayItemKind: ItemKind = ItemKind.messageOverlayBanner

            val contextMap = HashMap<String, Any>()
            if (dataRepository.isNetworkConnected()) {
                bannerId = "messageOverlay"
                contextMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploading.rawValue
                messageString = stringProvider.getString("upload_single_banner_text")
                // For example, three files while online give the multiple-files text and the type
                // uploadingMultiple, while one file keeps the single text and the type uploading.
                if (list.size > 1) {
                    messageString = stringProvider.getString("upload_multiple_banner_text")
                    contextMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.uploadingMultiple.rawValue
                }

                // The count goes in front of the message, e.g. "3 " followed by the looked-up
                // string.
                messageString = list.size.toString().plus(" ").plus(messageString)
            } else {
                bannerId = "messageOverlay"
                messageString = stringProvider.getString("no_internet_connection_overlay")
                // When offline, the banner kind becomes nonNetworkBanner and no count is shown,
                // even though the upload was already launched.
                overlayItemKind = ItemKind.nonNetworkBanner
                contextMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue

            }

            val model = ItemModel(
                id = bannerId,
                text = messageString,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(),
                kind = overlayItemKind,
                contextMap = contextMap,
                images = ArrayList()
            )

            val action = LoadedItemModelForOverlayComponent(bannerId, bannerId, model)
            overlayActionDispatcher.dispatch(action)

        } else {
            val contextMap = HashMap<String, Any>()
            var actionMessage = ""
            // This branch counts the requested ids, not the fetched records, to choose singular or
            // plural wording.
            if(allFileIds.size == 1) {
                actionMessage = stringProvider.getString("upload_file_already_backed_banner_text")
                contextMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.fileAlreadyBackedUp.rawValue
            } else {
                actionMessage = stringProvider.getString("upload_files_already_backed_banner_text")
                contextMap["OVERLAY_MSG_TYPE"] = OverlayMessageType.filesAlreadyBackedUp.rawValue
            }

            val model = ItemModel(
                id = "messageOverlay",
                text = actionMessage,
                "",
                null,
                ArrayList(),
                actionItems = ActionItemModel(),
                kind = ItemKind.messageOverlayBanner,
                contextMap = contextMap,
                images = ArrayList()
            )
            // Passes messageOverlay for both of the first two arguments, as the upload branch does
            // with bannerId.
            val action = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", model)
            overlayActionDispatcher.dispatch(action)
        }


    }
}
