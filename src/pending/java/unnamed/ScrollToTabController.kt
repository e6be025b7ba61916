/*
 * Scrolls a tab row so a newly selected tab sits centred within the row's scroll range.
 * scrollToTab records the last index it handled. For a new index found in tabPositions, it gets a
 * target from computeScrollOffset and animates there in the given coroutine scope.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ScrollableTabRowScrollSpec
import androidx.compose.material.TabPosition
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToTabController(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope
) {
    var selectedTabIndex: Int? = null

    fun scrollToTab(
        density: Density,
        edgePadding: Int,
        tabPositions: List<TabPosition>,
        tabIndex: Int
    ) {
        if (selectedTabIndex != tabIndex) {
            selectedTabIndex = tabIndex
            val selectedTab = tabPositions.getOrNull(tabIndex)
            if (selectedTab != null) {
                val scrollOffset =
                    computeScrollOffset(selectedTab, density, edgePadding, tabPositions)
                if (scrollState.value != scrollOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(
                            scrollOffset,
                            ScrollableTabRowScrollSpec
                        )
                    }
                }
            }
        }
    }

    /**
     * tabPositions must be non-empty, because last() throws on an empty list. scrollToTab calls
     * this only after finding the tab in the list.
     */
    internal fun computeScrollOffset(
        tab: TabPosition,
        density: Density,
        edgePadding: Int,
        tabPositions: List<TabPosition>
    ): Int {
        val totalTabRowWidth = with(density) { tabPositions.last().right.roundToPx() } +
            edgePadding
        // maxValue is how far the content overflows, so subtracting it leaves the viewport width.
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = with(density) { tab.left.roundToPx() }
        val scrollerCenter = visibleWidth / 2
        val tabWidth = with(density) { tab.width.roundToPx() }
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // How much space we have to scroll. If the visible width is >= the total width, then
        // we have no space to scroll as everything is always visible.
        val availableSpace = (totalTabRowWidth - visibleWidth)
        // Example: with a viewport of 300 and a total width of 1000, a tab with left 500 and width
        // 100 gives 500 - (150 - 50) = 400, which stays within 0..700. The first tab's negative
        // offset clamps to 0.
        return centeredTabOffset.coerceIn(0, availableSpace.coerceAtLeast(0))
    }
}
