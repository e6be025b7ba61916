/*
 * Nested scroll connection that, after the child has scrolled, claims all leftover fling and all
 * leftover scroll from one input source along its own axis, and nothing on the other axis.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Velocity

class OrientedScrollConnection constructor(val orientation: LayoutInfo2) : NestedScrollConnection {
    
    fun offsetAlongAxis(offset: Offset, orientation: LayoutInfo2): Offset {
        // Vertical keeps y and zeroes x; any other orientation keeps x and zeroes y.
        return if (orientation === LayoutInfo2.Vertical) {
            offset.copy(x = 0.0f)
        } else {
            offset.copy(y = 0.0f)
        }
    }
    
    fun velocityAlongAxis(velocity: Velocity, orientation: LayoutInfo2): Velocity {
        return if (orientation === LayoutInfo2.Vertical) {
            velocity.copy(x = 0.0f)
        } else {
            velocity.copy(y = 0.0f)
        }
    }
    
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return velocityAlongAxis(available, orientation)
    }
    
    override fun onPostScroll(consumed: Offset, available: Offset, source: Int): Offset {
        // Only a source equal to SearchResultKind.Companion.getSecond() is claimed; every other
        // source returns Offset.Companion.c().
        return if (SearchResultKind.equalsImpl(source, SearchResultKind.Companion.getSecond())) {
            offsetAlongAxis(available, orientation)
        } else {
            Offset.Companion.c()
        }
    }
}
