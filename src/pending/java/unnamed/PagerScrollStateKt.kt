/*
 * Adapts a PagerState to ScrollAdapter, forwarding page jumps, animated scrolling and
 * forward-scroll checks; only scrollDirection depends on reversed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
fun createScrollState(state: PagerState, reversed: Boolean): ScrollAdapter = object : ScrollAdapter {
    override fun scrollPosition(): Float = state.run {
        // Page index plus offset divided by 100000: page 3 with offset 50000 gives 3.5.
        firstVisiblePage + firstVisiblePageOffset / 100000f
    }

    override fun scrollDirection(): GridSize {
        return if (reversed) GridSize(-1, 1) else GridSize(1, -1)
    }

    override suspend fun scrollToPage(page: Int): Unit = state.scrollToPage(page)
    override suspend fun scrollBy(amount: Float) {
        state.animateScrollBy(amount)
    }
    override val canScrollForward: Boolean get() = state.canScrollForward
}
