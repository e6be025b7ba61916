package unnamed

/**
 * Declared as a fun interface, so a lambda can be passed wherever a listener is expected.
 */
fun interface AnchorChangeListener<T> {
    /**
     * Called when the anchors have changed.
     *
     * @param previousTargetValue The target value before the change.
     * @param previousAnchors The anchors before the change.
     * @param newAnchors The anchors after the change.
     */
    fun onAnchorsChanged(previousTargetValue: T, previousAnchors: Map<T, Float>, newAnchors: Map<T, Float>)
}
