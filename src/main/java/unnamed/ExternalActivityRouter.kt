/*
 * Opens an external-activity route for the selected file IDs: start fetches those files from the
 * repository, splits them into local and cloud lists, packs both lists into a RoutingModel's
 * extras and dispatches the model as a RoutingEvent through routingActionDispatcher.
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.repository.DataRepository

class ExternalActivityRouter(
  val dataRepository: DataRepository,
  val actionDispatcher: ActionDispatcher,
  val routingActionDispatcher: ActionDispatcher,
  val selectedIDs: ArrayList<String>,
) : Starter {

  override suspend fun start() {
    val (localFiles, cloudFiles) = Util.getLocalAndCloudFiles(dataRepository.fetchJioFilesForFileIds(selectedIDs))
    val routingModel = RoutingModel(
      "externalActivityScreen",
      NavigationType.show_external_activity,
      "create_board",
      null,
      ArrayList(),
    ).also {
      // A fresh Bundle replaces any existing extras before the two file lists are added.
      it.extras = Bundle()
      it.extras.putParcelableArrayList("local_files_list", localFiles)
      it.extras.putParcelableArrayList("files_list", cloudFiles)
      // The safe call skips the key entry when itemAdditionalInformation is null.
      it.itemAdditionalInformation?.put("key", "create_board")
    }
    routingActionDispatcher.dispatch(RoutingEvent(routingModel))
  }
}
