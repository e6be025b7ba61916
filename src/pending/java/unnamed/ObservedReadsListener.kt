package unnamed

/**
 * Receives a notification when the reads observed by a node change.
 */
internal interface ObservedReadsListener : NodeProvider {
    /**
     * Called when an observed read of this node has changed.
     */
    fun onObservedReadsChanged()
}
