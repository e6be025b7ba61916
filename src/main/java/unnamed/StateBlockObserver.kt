/*
 * Adapts a lambda into a StoreSubscriber, running it with each new state.
 */
package unnamed

import org.meldevan.StoreSubscriber

class StateBlockObserver<S>(
    private val block: (state: S) -> Unit
) : StoreSubscriber<S> {

    override fun newState(state: S) {
        block(state)
    }
}
