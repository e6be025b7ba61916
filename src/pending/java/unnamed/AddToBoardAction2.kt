/*
 * When started, dispatches a single RoutingEvent that shows addToBoardScreen as an activity. The
 * event uses addToAlbumTabContainer as its launch source and carries the selected item IDs under
 * kObjectIDs.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class AddToBoardAction2 (val actionDispatcher: ActionDispatcher, val metadata: HashMap<String, Any?>, val selectItemIds: ArrayList<String>):
    Startable {
    override suspend fun start() {
        // The launch source string is also the only query parameter.
        val queryParams =ArrayList<String>()
        queryParams.add("addToAlbumTabContainer")
        val itemAdditionalInformation = HashMap<String, Any>()
        itemAdditionalInformation["kObjectIDs"] = selectItemIds
        val routingModel = RoutingModel(
            screenKey = "addToBoardScreen",
            navigationType = NavigationType.show_activity,
            launchSource = "addToAlbumTabContainer",
            null,
            queryParams = queryParams
        )
        routingModel.itemAdditionalInformation = itemAdditionalInformation
        actionDispatcher.dispatch(RoutingEvent(model = routingModel))
    }
}
