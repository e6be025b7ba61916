package unnamed

import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import org.meldevan.Action

/**
 * Asks the routing store to move to routingModel; ContainerModelReducer.routingReducer makes it
 * the routing state the screens observe.
 */
data class RoutingEvent(val routingModel: RoutingModel) : Action
