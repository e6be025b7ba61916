package unnamed

import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.vallelia.jio.jiosdk.system.JioFile

class RoutingInitializer(
    private val dataRepository: RepositoryApi,
    private val routingActionDispatcher: ActionDispatcher,
    val routingModel: RoutingModel
) : Startable {
    /**
     * Dispatch routing event
     */
    fun dispatchRoutingAction() {
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    /**
     * Set the screen title from the first JioFile fetched for the associated item ids
     */
    fun applyScreenTitleFromFile() {
        // A null result or an empty list leaves itemAdditionalInformation untouched.
        dataRepository.fetchJioFilesForFileIds(routingModel.associatedItemIds)?.let { jioFiles: List<JioFile> ->
            if (jioFiles.size > 0) {
                // The title joins the route's data (the intermediate screen reads the list the
                // file was opened from there); a null filePath gives an empty title.
                routingModel.itemAdditionalInformation =
                    HashMap(routingModel.itemAdditionalInformation ?: hashMapOf()).apply {
                        put("screenTitle", jioFiles.first().filePath ?: "")
                    }
            }
        }
    }

    /**
     * The title must be stored in routingModel before the RoutingEvent is built from it, so these
     * two calls cannot swap.
     */
    override suspend fun start() {
        applyScreenTitleFromFile()
        dispatchRoutingAction()
    }
}
