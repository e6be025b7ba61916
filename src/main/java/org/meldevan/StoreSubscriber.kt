package org.meldevan

/**
 * Receives the states of the [Store] it is subscribed to: the current one on subscribing, then one
 * after each dispatched action.
 */
interface StoreSubscriber<S> {
    fun newState(state: S)
}
