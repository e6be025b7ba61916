/*
 * Declares an overscroll effect placed around scrolling: callers hand it a delta or velocity plus
 * a lambda that performs the real scroll or fling, and it also supplies a Modifier and an
 * in-progress flag.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

@ExperimentalFoundationApi
@Stable
interface ScrollOverscrollEffect {
    val effectModifier: Modifier
    val isInProgress: Boolean

    fun applyToScroll(
        delta: Offset,
        source: Int,
        performScroll: (Offset) -> Offset
    ): Offset

    suspend fun applyToFling(
        velocity: Velocity,
        performFling: suspend (Velocity) -> Velocity
    )
}
