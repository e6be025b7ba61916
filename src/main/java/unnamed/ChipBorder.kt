/*
 * Holds a chip border's enabled and disabled colors and its width, and turns them into a Compose
 * border stroke for the current enabled flag. equals and hashCode compare all three values, so two
 * borders with equal values count as the same border under @Immutable.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Immutable
class ChipBorder(
    val enabledColor: Color,
    val disabledColor: Color,
    val width: Dp
) {

    @Composable
    fun borderStroke(enabled: Boolean): State<BorderStroke> {
        // rememberUpdatedState keeps one State across recompositions and only replaces its value,
        // so readers see the new stroke when enabled flips.
        return rememberUpdatedState(
            createBorder(
                width = width,
                color = if (enabled) enabledColor else disabledColor
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ChipBorder) return false
        if (enabledColor != other.enabledColor) return false
        if (disabledColor != other.disabledColor) return false
        if (width != other.width) return false
        return true
    }

    override fun hashCode(): Int {
        var result = enabledColor.hashCode()
        result = 31 * result + disabledColor.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }
}
