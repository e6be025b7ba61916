/*
 * Supplies radio button colors from three fixed colors. radioColor picks one from the enabled and
 * checked flags, and equals and hashCode compare all three colors.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
class DefaultRadioButtonColors constructor(
    val selectedColor: Color,
    val unselectedColor: Color,
    val disabledColor: Color,
) : RadioButtonColors {

    @Composable
    override fun radioColor(enabled: Boolean, checked: Boolean): androidx.compose.runtime.State<Color> {
        // Disabled takes precedence, so a disabled, checked button still gets disabledColor.
        val target = when {
            !enabled -> disabledColor
            !checked -> unselectedColor
            else -> selectedColor
        }
        // Enabled buttons fade toward the target color over 100 ms, while disabled ones jump
        // straight to disabledColor.
        return if (enabled) {
            animateColorAsState(target, tween(durationMillis = 100))
        } else {
            rememberUpdatedState(target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares exact classes, so a subclass instance never equals a
        // DefaultRadioButtonColors.
        if (other == null || this::class != other::class) return false

        other as DefaultRadioButtonColors

        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (disabledColor != other.disabledColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + unselectedColor.hashCode()
        result = 31 * result + disabledColor.hashCode()
        return result
    }
}
