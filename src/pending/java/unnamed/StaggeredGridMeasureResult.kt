/*
 * Describes the result of a staggered grid measure pass. It holds the viewport size and its start
 * and end offsets, the content padding before and after, and the total item count. It also holds
 * the visible items and the first visible one, which may be null.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.unit.IntSize

@ExperimentalFoundationApi
internal interface StaggeredGridMeasureResult {
    val layoutInfo: LayoutInfo

    val viewportSize: IntSize

    val viewportStartOffset: Int

    val viewportEndOffset: Int

    val beforeContentPadding: Int

    val afterContentPadding: Int

    val itemCount: Int

    val visibleItems: List<StaggeredGridItem>

    val firstVisibleItem: StaggeredGridItem?
}
