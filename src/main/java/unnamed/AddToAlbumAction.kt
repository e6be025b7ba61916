/*
 * When start() runs, it looks up JioFile objects for the given ids through the repository, then
 * dispatches a RoutingEvent that opens the external "add_to_album" screen with those files.
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.repository.DataRepository

class AddToAlbumAction(private val dataRepository: DataRepository,
                       private val actionDispatcher: ActionDispatcher,
                       private val fileIds: ArrayList<String>,
                       private val isToAddFiles: Boolean):Starter  {
    override suspend fun start() {
        val jioFiles = getJioFiles()
        openAddToAlbumScreen(jioFiles)
    }

    fun openAddToAlbumScreen(jioFiles: java.util.ArrayList<JioFile>) {
        val routingModel = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            "add_to_album",
            null,
            ArrayList()
        )
        // The files travel in a Bundle under "files_list", so JioFile must be Parcelable; an empty
        // lookup still opens the screen, with an empty list.
        routingModel.extras = Bundle().apply {
            putParcelableArrayList("files_list", jioFiles)
        }
        val action = RoutingEvent(routingModel)
        actionDispatcher.dispatch(action)
    }

    fun getJioFiles(): ArrayList<JioFile> {
        return dataRepository.fetchJioFilesForFileIds(fileIds)
    }

}
