package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/**
 * Used to specify a border stroke.
 *
 * @param width width of the border stroke
 * @param brush [Brush] instance to be drawn in the border stroke
 */
@Immutable
data class BorderStroke(
    val width: Dp,
    val brush: Brush
)
