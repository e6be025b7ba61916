/*
 * Draws a close icon as a one-character Text in caption typography, tinted by the given color,
 * which defaults to HomeColors.color17.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CloseIcon(
    modifier: Modifier = Modifier,
    color: Color = HomeColors.color17
) {
    Text(
        text = "N", modifier = modifier,
        color = color, style = AppTypography.caption
    )
}
