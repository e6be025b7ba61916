/*
 * Moves a pull-to-refresh indicator in response to nested scrolling. Upward drags are handled
 * before the child scrolls, and leftover downward drags after it, in both cases moving the
 * indicator at half speed. A fling ends the swipe and calls onRefresh when the offset has reached
 * indicatorOffsetThreshold. Since enabled starts false, nothing is consumed until it is set, and
 * neither scroll hook reacts while a refresh is running.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import com.google.accompanist.swiperefresh.SwipeRefreshState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit
) : NestedScrollConnection {

    var enabled: Boolean = false
    var indicatorOffsetThreshold = 0f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        !enabled -> Offset.Zero
        state.isRefreshing -> Offset.Zero
        source == NestedScrollSource.Drag && available.y < 0 -> handlePull(available)
        else -> Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
        when {
            !enabled -> Offset.Zero
            state.isRefreshing -> Offset.Zero
            source == NestedScrollSource.Drag && available.y > 0 -> handlePull(available)
            else -> Offset.Zero
        }

    /**
     * Half of the drag moves the indicator, which cannot go below 0, and twice the indicator's
     * change is reported as consumed. For example, offset 10 and y -30 give a new offset of 0, a
     * delta of -10, and a return value of (0, -20).
     */
    private fun handlePull(available: Offset): Offset {
        if (available.y > 0) {
            state.isSwipeInProgress = true
        } else {
            val isCurrentOffsetApproximately0 = state.indicatorOffset.roundToInt() == 0
            if (isCurrentOffsetApproximately0) {
                state.isSwipeInProgress = false
            }
        }

        val newOffset = (state.indicatorOffset + available.y * 0.5f)
            .coerceAtLeast(0f)
        val dragConsumed = newOffset - state.indicatorOffset
        // Changes smaller than half a pixel are dropped, so tiny deltas consume nothing.
        return if (abs(dragConsumed) >= 0.5f) {
            coroutineScope.launch {
                state.dispatchScrollDelta(dragConsumed)
            }
            // Return the fraction consumed, which is the scroll multiplied by the inverse of the fraction
            Offset(0f, dragConsumed / 0.5f)
        } else Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (!state.isRefreshing && state.indicatorOffset >= indicatorOffsetThreshold) {
            onRefresh()
        }
        state.isSwipeInProgress = false
        return Velocity.Zero
    }
}
