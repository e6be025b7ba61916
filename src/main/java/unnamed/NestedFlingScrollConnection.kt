/*
 * Connects Compose nested scrolling to two callbacks: vertical drag deltas go to onPull and fling
 * velocity goes to onRelease. Each callback's return value is reported as the consumed y. When
 * enabled is false, drag scrolling passes through untouched.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class NestedFlingScrollConnection(val onPull: (Float) -> Float, val onRelease: suspend (Float) -> Float, val enabled: Boolean) :
    NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!enabled) return Offset.Zero
        // An upward drag (negative y) reaches onPull before the child scrolls.
        return if (source == NestedScrollSource.Drag && available.y < 0f) {
            Offset(0f, onPull(available.y))
        } else {
            Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (!enabled) return Offset.Zero
        // A downward drag reaches onPull only as the part the child left unconsumed.
        return if (source == NestedScrollSource.Drag && available.y > 0f) {
            Offset(0f, onPull(available.y))
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return super.onPostFling(consumed, available)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Runs before the child flings, and x velocity is never consumed.
        val consumedY = onRelease(available.y)
        return Velocity(0f, consumedY)
    }
}
