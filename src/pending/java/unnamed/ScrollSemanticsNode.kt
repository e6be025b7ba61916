package unnamed

/**
 * This is node class for scroll semantics, it is used to represent the horizontal and vertical scroll.
 * */
class ScrollSemanticsNode(
    val semanticsNodeId: Int,
    val allScopes: List<ScrollSemanticsNode>,
    var oldXValue: Float?,
    var oldYValue: Float?,
    var horizontalScrollAxisRange: ScrollAxisRange?,
    var verticalScrollAxisRange: ScrollAxisRange?
) : OwnerScope {
    /**
     * Valid only while allScopes still holds this node; dropping it from the list invalidates the
     * scope.
     */
    override val isValidOwnerScope: Boolean
        get() = allScopes.contains(this)
}
