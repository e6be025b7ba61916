package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState

/**
 * Extracts the routing model state from the routing state.
 */
object RoutingStateToModelMapper : (RoutingState) -> RoutingModelState? {
    /**
     * Passes through the routing model state unchanged, which may be null.
     */
    override fun invoke(it: RoutingState): RoutingModelState? {
        return it.routingModelState
    }
}
