package org.meldevan

/**
 * A redux-style store: holds one state, replaces it with reducer(action, state) for each
 * dispatched action and hands the new state to every subscriber.
 */
class Store<S>(
    private val reducer: (Action, S?) -> S,
    state: S
) {
    @Volatile
    var state: S = state
        private set

    private val subscriptions = LinkedHashMap<StoreSubscriber<*>, Subscription<S>>()

    fun subscribe(subscriber: StoreSubscriber<S>) {
        subscribe(subscriber, null)
    }

    fun <T> subscribe(
        subscriber: StoreSubscriber<T>,
        transform: ((Subscription<S>) -> Subscription<T>)?
    ) {
        val subscription = Subscription<S>()
        @Suppress("UNCHECKED_CAST")
        val delivered = transform?.invoke(subscription) ?: subscription as Subscription<T>
        delivered.observe { subscriber.newState(it) }
        synchronized(subscriptions) {
            subscriptions[subscriber] = subscription
        }
        subscription.newValue(state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<*>) {
        synchronized(subscriptions) {
            subscriptions.remove(subscriber)
        }
    }

    fun dispatch(action: Action) {
        val newState = synchronized(this) {
            reducer(action, state).also { state = it }
        }
        val current = synchronized(subscriptions) { subscriptions.values.toList() }
        current.forEach { it.newValue(newState) }
    }
}
