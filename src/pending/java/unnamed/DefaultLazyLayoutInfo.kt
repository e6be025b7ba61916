/*
 * Provides a fallback layout snapshot: vertical, zero-sized, with no visible items and every index
 * and offset set to zero.
 */
package unnamed

import androidx.compose.ui.unit.IntSize

object DefaultLazyLayoutInfo : LayoutInfo {
    override val viewport: Orientation = Orientation.Vertical
    override val viewportSize: IntSize = IntSize.Zero
    override val width: Int = 0
    override val height: Int = 0
    override val paddingStart: Int = 0
    override val visibleItemsInfo: List<LazyItemInfo> = emptyList()
    override val firstVisibleIndex: Int = 0
    override val lastVisibleIndex: Int = 0
    /**
     * Reads height, declared above, so this is also 0.
     */
    override val scrollY: Int = height
}
