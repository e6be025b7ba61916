/*
 * A shared singleton for the no-items case, with start and end index both 0, zero content size and
 * vertical orientation.
 */
package unnamed

import androidx.compose.ui.unit.IntSize

// Layout info that holds no items.
internal object EmptyLayoutInfo : ItemsHolder {
    override val startIndex: Int = 0
    override val endIndex: Int = 0

    override val items: List<LazyItemInfo2> = emptyList()

    private val CONTENT_SIZE = IntSize.Zero
    private val ORIENTATION = LayoutInfo2.Vertical
}
