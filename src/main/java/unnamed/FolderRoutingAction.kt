/*
 * Prepares a routing model's additional-information map before the model is dispatched as a
 * RoutingEvent. start launches a background coroutine that rewrites the map's folder-name and
 * redirect entries in place. It then switches to the main dispatcher and dispatches the same
 * model, so the event carries the rewritten map.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.GlobalScope

class FolderRoutingAction(
    val routingModel: RoutingModel,
    private val actionDispatcher: ActionDispatcher,
    private val dataRepository: DataRepository
) : Startable {
    fun dispatchRoutingModel(routingModel: RoutingModel) {
        val action = RoutingEvent(routingModel = routingModel)
        actionDispatcher.dispatch(action)
    }

    fun normalizeAdditionalInformation() {
        val model = routingModel
        val info = model.itemAdditionalInformation
        // A missing or non-String folder key becomes an empty string, which is then looked up in
        // the repository like any other key.
        val objectKey = (info?.get("kFolderKey") as? String).orEmpty()
        val folderNameHint = info?.get("kUploadFolder") as? String
        val containerId = info?.get("kContainerID")
        val isPrivateFolder = containerId == "privatefolder" || containerId == "privatefolderMove"
        val hasTf = info?.get(AdditionalInfo.tfKey) != null
        val hasShare = info?.get("shareKey") != null
        val hasAddToCloud = info?.get(AppConstants.ADD_TO_CLOUD_KEY) != null
        // Unlike the as? casts above, a non-String value under this key throws ClassCastException.
        val containerDestId = info?.get(AppConstants.CONTAINER_DEST_ID_KEY) as String?
        val folderName = info?.get("kFolderName") as String?

        if ((!hasShare || hasAddToCloud) && !hasTf && !isPrivateFolder) {
            val idMe = objectKey
            // The key "allfiles" gets the fixed name "All Files"; any other key uses the stored
            // file's path, or an empty string when the repository finds no file.
            val displayName = if (idMe != "allfiles") {
                val jiofile = dataRepository.getJioFileFromObjectKey(idMe)
                jiofile?.filePath.orEmpty()
            } else {
                "All Files"
            }
            info?.put("kFolderName", displayName)
        }

        // folderName was read before the first block wrote to the map, so for team-folder
        // destinations this puts back the caller's original name in place of the derived path.
        if (containerDestId == "teamfolder" && folderName != null)
            info?.put("kFolderName", folderName)

        if (isPrivateFolder && folderName != null) {
            info?.put("kFolderName", folderName)
        }

        if ((hasShare || hasAddToCloud || hasTf || isPrivateFolder || !folderNameHint.isNullOrEmpty())) {
            // nothing to redirect
        } else {
            // Set only when there is no share, add-to-cloud, tf or private-folder marker and no
            // upload-folder hint; with a null map every put here is skipped.
            info?.put("Redirect to All Files", true)
        }
    }

    // Normalizes in the background, then dispatches on the main dispatcher; returns without waiting.
    override suspend fun start() {
        // The job belongs to GlobalScope, so cancelling the caller's coroutine does not cancel
        // normalization or the dispatch.
        GlobalScope.launch(AppDispatchers.default) {
            normalizeAdditionalInformation()
            withContext(AppDispatchers.main) {
                dispatchRoutingModel(routingModel)
            }
        }
    }
}
