/*
 * Narrows a subscription to the whole routing state into one that carries only its nullable
 * routingModelState, by passing RoutingStateToModelMapper to select.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState

import org.meldevan.Subscription

object RoutingSubscriptionMapper :
    (Subscription<RoutingState>) -> Subscription<RoutingModelState?> {
    override fun invoke(it: Subscription<RoutingState>) = it.select(RoutingStateToModelMapper)
}
