/*
 * Pairs a function from full size to slide offset with its animation spec.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

@Immutable
data class Slide(
    val slideOffset: (fullSize: IntSize) -> IntOffset,
    val animationSpec: y83<IntOffset>
)
