/*
 * Finds the file behind an item id and dispatches a routing event to open it. It looks in the
 * given repository first, then in the paginated data store, then builds the file from the item
 * model. PDFs go to an in-app activity and all other files to an external activity, with the file
 * passed as a parcelable extra.
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.system.JioFile

public class ExternalFileOpener(
    private val associatedItemId: String,
    private val dataRepository: RepositoryApi,
    private val routingActionDispatcher: ActionDispatcher,
    private val itemModel: ItemModel
) : Starter {

    override suspend fun start() {
        openFile()
    }

    public fun openFile() {
        // The first non-null lookup wins. The paginated store may itself be absent, in which case
        // the lookup goes straight to the item model.
        val jioFile: JioFile = dataRepository.getJioFileFromObjectKey(associatedItemId)
            ?: PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(associatedItemId)
            ?: Util.getJioFile(itemModel)

        val extraPaths = arrayListOf<String>()
        // True only when the item has a local path and the file path ends in "pdf", as in
        // "/x/report.pdf".
        val needDownload = itemModel.getLocalPath() != null && jioFile?.filePath?.endsWith("pdf") ?: false

        // PDFs open in the in-app viewer, anything else in an external app
        val routingModel = if ("application/pdf".equals(( "${jioFile?.mimeType}/${jioFile?.mimeSubType}"), true) || needDownload) {
            // Chosen when the combined type matches ignoring case (for example "application" plus
            // "PDF"), or when needDownload is true.
            RoutingModel(
                "externalActivityScreen", NavigationType.show_activity, "open_pdf"
                , null, extraPaths
            )
        } else
            RoutingModel(
                "externalActivityScreen", NavigationType.show_external_activity,
                "open_with", null, extraPaths
            )
        routingModel.extras = Bundle().apply {
            putParcelable("selected_file", jioFile)
        }
        val event = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(event)
    }
}
