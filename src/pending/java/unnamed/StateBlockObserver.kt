package unnamed

/**
 * Adapts a lambda into a StoreSubscriber; each state change calls it directly.
 */
internal class StateBlockObserver<S>(
    private val block: (state: S) -> Unit
) : StoreSubscriber<S> {

    override fun onStateChanged(state: S) {
        block(state)
    }
}
