/*
 * Store state holding one RoutingModelState, which by default wraps a RoutingModel built with no
 * arguments.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.RoutingModel

import unnamed.StoreState

data class RoutingState(
        var routingModelState: RoutingModelState = RoutingModelState(
                routingModel = RoutingModel())
) : StoreState
