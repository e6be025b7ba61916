/*
 * Wraps mainRoutingReducer as a function object that maps an action and a possibly null
 * RoutingState to the next RoutingState.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState

import org.meldevan.Action

import unnamed.mainRoutingReducer

object MainRoutingReducerFunction : (Action, RoutingState?) -> RoutingState {
    override fun invoke(action: Action, newState: RoutingState?): RoutingState =
        mainRoutingReducer(action, newState)
}
