package unnamed

internal object AlwaysEqualSecond : (Link, Link) -> Boolean {
    /**
     * Ignores link contents, so equality compares only the elements, not their order.
     */
    override fun invoke(p1: Link, p2: Link): Boolean {
        return true
    }
}
