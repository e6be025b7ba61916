/*
 * Builds an alert routing request and hands it to the ActionDispatcher. start() packs the title,
 * the message, the optional action list and any extra metadata into one map. It wraps that map in
 * a RoutingModel with NavigationType.show_alert and dispatches it as a RoutingEvent.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel

class AlertAction(
    private val actionDispatcher: ActionDispatcher,
    private val alertTitle : String,
    private val alertMessage : String,
    private val actions : ArrayList<ActionTypes>? = null,
    private val metaData : Map<String, Any?>? = null
) : Startable {

    override suspend fun start(): Unit {
        val metaData = HashMap<String, Any?>()
        metaData["kAlertTitle"] = alertTitle
        metaData["kAlertMessage"] = alertMessage
        actions?.let {
            if(it.isNotEmpty()) {
                metaData["kActionTypes"] = it
            }
        }
        // The property is reached through this because the local map shadows it. Caller metadata
        // is merged last, so a key such as kAlertTitle in it overwrites the value set above.
        this.metaData?.let {
            if(it.isNotEmpty()) {
                metaData.putAll(it) // Add all elements from the source map to the target map
            }
        }
        val routingModel = RoutingModel(
            "AlertView",
            NavigationType.show_alert,
            "alertbox",
            null,
            ArrayList(),
            metaData
        )
        val routeEvent = RoutingEvent(routingModel)
        actionDispatcher.dispatch(routeEvent)

        return Unit
    }
}
