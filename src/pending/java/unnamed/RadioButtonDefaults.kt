@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material3.toColor
import androidx.compose.material3.tokens.RadioButtonTokens
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Defaults come from RadioButtonTokens through toColor(), so they follow the current MaterialTheme
 * color scheme and need composition. The 0.38 alpha is applied only to the default disabled
 * colors, so a caller-supplied disabled color is used as given. The arguments go to
 * RadioButtonColors positionally, so their order must match.
 */
object RadioButtonDefaults {
    /**
     * Creates a [RadioButtonColors] that represents the default colors used in a radio button.
     *
     * @param selectedColor the color of this radio button icon when selected and enabled.
     * @param unselectedColor the color of this radio button icon when deselected and enabled.
     * @param disabledSelectedColor the color of this radio button icon when selected and not
     *   enabled.
     * @param disabledUnselectedColor the color of this radio button icon when deselected and not
     *   enabled.
     */
    @Composable
    fun colors(
        selectedColor: Color = RadioButtonTokens.SelectedIconColor.toColor(),
        unselectedColor: Color = RadioButtonTokens.UnselectedIconColor.toColor(),
        disabledSelectedColor: Color =
            RadioButtonTokens.DisabledSelectedIconColor.toColor().copy(alpha = 0.38f),
        disabledUnselectedColor: Color =
            RadioButtonTokens.DisabledUnselectedIconColor.toColor().copy(alpha = 0.38f)
    ): RadioButtonColors =
        RadioButtonColors(
            selectedColor,
            unselectedColor,
            disabledSelectedColor,
            disabledUnselectedColor
        )
}
