/*
 * Builds a routing model that shows the DefaultScreen activity for the given file IDs and share
 * key, and dispatches it as a routing event when started.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants

internal class ShareRoutingAction constructor(
    private val routingActionDispatcher: ActionDispatcher,
    private val fileIds: ArrayList<String>,
    private val addToBrateRia: Boolean,
    private val shareKey: String
) : Startable {
    override suspend fun start() {
        // The extras place the file IDs under kObjectIDs, fix the folder to all files, and pass
        // the cloud flag as the text true or false.
        val data = RoutingModel(
            "DefaultScreen",
            NavigationType.show_activity, NavigationType.show_activity.type, "",
            arrayListOf("moveRootScreen"),
            hashMapOf(
                "kObjectIDs" to fileIds,
                "kFolderKey" to "allfiles",
                "kFolderName" to "All files",
                AppConstants.ADD_TO_CLOUD_KEY to addToBrateRia.toString(),
                "shareKey" to shareKey
            )
        )
        routingActionDispatcher.dispatch(RoutingEvent(routingModel = data))
    }
}
