/*
 * Exposes a LazyGridState's visible range, item count and forced remeasure through
 * GridScrollDelegate, reading layoutInfo afresh on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Adapts a [LazyGridState] to [GridScrollDelegate].
 */
class LazyGridStateAdapter(
    val state: LazyGridState
) : GridScrollDelegate {

    override fun firstVisibleItemIndex(): Int = state.firstVisibleItemIndex

    /**
     * last() throws when nothing is visible; hasVisibleItems reports that case.
     */
    override fun lastVisibleItemIndex(): Int = state.layoutInfo.visibleItemsInfo.last().index

    override fun hasVisibleItems(): Boolean = state.layoutInfo.visibleItemsInfo.isNotEmpty()

    override fun getItemCount(): Int = state.layoutInfo.totalItemsCount

    override fun remeasure() {
        // Does nothing while remeasurement is null.
        state.remeasurement?.forceRemeasure()
    }
}
