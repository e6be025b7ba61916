package unnamed

/**
 * A component which enables [value] to be updated and observed.
 */
interface MutableStateFlowHolder<T> : IntegerFlow<T>, MutableSharedFlowHolder<T> {
    override var value: T

    /**
     * Sets value to update only when it currently matches expect, and returns whether that
     * happened.
     */
    fun compareAndSet(expect: T, update: T): Boolean
}
