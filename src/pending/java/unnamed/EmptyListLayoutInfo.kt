/*
 * Shared layout description for an empty list: no items, zero size, zero paddings and spacing, and
 * vertical orientation.
 */
package unnamed

import androidx.compose.ui.unit.IntSize

object EmptyListLayoutInfo : ItemsLayoutInfo {
    override val startPadding: Int = 0
    override val endPadding: Int = 0
    override val spacing: Int = 0
    override val bottomPadding: Int = 0
    override val items: List<LayoutItemInfo> = emptyList()
    override val size: IntSize = IntSize.Zero
    override val orientation: LayoutInfo2 = LayoutInfo2.Vertical
}
