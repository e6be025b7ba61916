package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Represents a border with a specific stroke width and color.
 *
 * @property strokeWidth The width of the border stroke.
 * @property color The color of the border.
 */
data class Border(
    val strokeWidth: Dp,
    val color: Color
)
