/*
 * Wraps mainKotlinReducer as a function object that maps an action and a possibly null AppState to
 * the next AppState.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.AppState

import org.meldevan.Action

import unnamed.mainKotlinReducer

object MainKotlinReducerFunction : (Action, AppState?) -> AppState {
    override fun invoke(action: Action, newState: AppState?): AppState =
        mainKotlinReducer(action, newState)
}
