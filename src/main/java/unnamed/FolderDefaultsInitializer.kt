/*
 * On start, fills in the routing model's folder key and name, then dispatches the model as a
 * routing event. A missing key becomes "allfiles"; other keys are resolved through the repository.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class FolderDefaultsInitializer(
    val routingModel: RoutingModel,
    val actionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi
): Startable {
    fun dispatch(model: RoutingModel) {
        actionDispatcher.dispatch(RoutingEvent(model))
    }

    fun applyFolderDefaults() {
        val key = routingModel.itemAdditionalInformation?.get("kFolderKey") as? String ?: "allfiles"
        // An unknown key or a null fileName gives an empty folder name.
        val name = if(key != "allfiles") dataRepository.getJioFileFromObjectKey(key)?.fileName ?: ""
        else "Cloud Files"

        routingModel.itemAdditionalInformation?.set("kFolderKey", key)
        routingModel.itemAdditionalInformation?.set("kFolderName", name)
    }

    override suspend fun start() {
        // Runs first so the dispatched event carries the filled-in key and name.
        applyFolderDefaults()
        dispatch(routingModel)
    }
}
