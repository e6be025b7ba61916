/*
 * Wraps a RoutingModel. makeEmpty builds the wrapper around a RoutingModel made with no arguments.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.RoutingModel

data class RoutingModelState(
        var routingModel: RoutingModel) {

    companion object {
        fun makeEmpty(): RoutingModelState {
            return RoutingModelState(RoutingModel())
        }
    }

}
