/*
 * Adapts a LazyItemInfo to SnapperLayoutItemInfo by passing its index, offset and size straight
 * through.
 */
package unnamed

class LazyListItemInfo(private val lazyListItem: LazyItemInfo) : SnapperLayoutItemInfo() {
    override fun getIndex(): Int = lazyListItem.index

    override fun getOffset(): Int = lazyListItem.offset

    override fun getSize(): Int = lazyListItem.size
}
