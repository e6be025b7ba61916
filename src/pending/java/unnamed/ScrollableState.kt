package unnamed

/**
 * State of a scrollable component. Allows reading whether it can scroll or is scrolling, and
 * scrolling it by code.
 */
interface ScrollableState {
    /**
     * Dispatches a scrolling delta to the underlying scrollable component.
     *
     * @param delta to be scrolled by
     * @return the amount of delta consumed
     */
    fun dispatchRawDelta(delta: Float): Float

    /**
     * Whether this [ScrollableState] is currently scrolling.
     */
    val isScrollInProgress: Boolean

    /**
     * Whether scrolling forward is possible.
     */
    val canScrollForward: Boolean

    /**
     * Whether scrolling backward is possible.
     */
    val canScrollBackward: Boolean

    /**
     * Runs [block] as a scroll operation on this [ScrollableState].
     *
     * @param scrollPriority priority of this scroll operation
     * @param block lambda to be executed with [PixelConverter] to perform scrolling
     */
    suspend fun scroll(
        scrollPriority: InputPolicy,
        block: suspend PixelConverter.() -> Unit
    )
}
