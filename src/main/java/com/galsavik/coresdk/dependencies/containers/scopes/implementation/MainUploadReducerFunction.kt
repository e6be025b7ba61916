/*
 * Wraps mainUploadReducer as a function object that takes an action and a possibly null
 * OverlayContainerState and returns the next OverlayContainerState unchanged from the reducer.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.OverlayContainerState

import org.meldevan.Action

import unnamed.mainUploadReducer

object MainUploadReducerFunction : (Action, OverlayContainerState?) -> OverlayContainerState {
    override fun invoke(action: Action, newState: OverlayContainerState?): OverlayContainerState =
        mainUploadReducer(action, newState)
}
