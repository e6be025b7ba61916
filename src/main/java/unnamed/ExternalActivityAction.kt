/*
 * Starting this action dispatches a routing event for the external activity screen, passing the
 * file looked up by fileId under the extra key "selected_file".
 */
package unnamed

import android.os.Bundle
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile

class ExternalActivityAction(
    private val dataRepository: RepositoryApi,
    private val actionDispatcher: ActionDispatcher,
    val fileId: String,
    private val actionType: String
) : Startable {



    /**
     * Looked up again on every read, so the extra holds the file as found at launch time, or null
     * when nothing matches.
     */
    private val selectedFile: JioFile?
        get() {
            return dataRepository.getJioFileFromObjectKey(fileId)
        }

    private fun launchExternalActivity() {

        val controllerNavigationEvent = RoutingModel(
            "externalActivityScreen",
            NavigationType.show_external_activity,
            actionType,
            null,
            ArrayList()
        )
        // A fresh Bundle is needed, because the safe call on the next line would otherwise do
        // nothing if extras were null.
        controllerNavigationEvent.extras = Bundle()
        controllerNavigationEvent.extras?.putParcelable("selected_file", selectedFile)

        val dp = RoutingEvent(controllerNavigationEvent)
        actionDispatcher.dispatch(dp)
    }

    override suspend fun start() {
        launchExternalActivity()
    }
}
