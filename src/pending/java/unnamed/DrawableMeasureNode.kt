package unnamed

/**
 * A node that draws into a scope and is notified when its measure result changes.
 */
interface DrawableMeasureNode: NodeProvider {

    /**
     * Draws this node into [scope].
     */
    fun draw(scope: al1)

    /**
     * Called when the measure result of this node changes.
     */
    fun onMeasureResultChanged()
}
