package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.SolidColor

/**
 * Build a [BorderStroke] of the given [width] filled with a solid [color].
 *
 * @param width border width
 * @param color border color
 */
@Stable
fun createBorder(width: Dp, color: Color): BorderStroke = BorderStroke(width, SolidColor(color))
