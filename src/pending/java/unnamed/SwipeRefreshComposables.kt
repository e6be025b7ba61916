/*
 * Holds a composable lambda taking a refresh state and trigger distance, which draws the default
 * SwipeRefreshIndicator with only those two arguments set.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState

object SwipeRefreshComposables {
    val indicatorLambda: @Composable (state: SwipeRefreshState, refreshTriggerDistance: Dp) -> Unit =
        { state, refreshTriggerDistance ->
            SwipeRefreshIndicator(
                state = state, refreshTriggerDistance = refreshTriggerDistance
            )
        }
}
