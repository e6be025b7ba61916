/*
 * Holds four radio button colors and picks one from the enabled and selected flags. radioColor
 * must run inside composition, and equals and hashCode compare all four colors.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a radio button in different states.
 *
 */
@Immutable
public class RadioButtonColors(
    val enabledSelectedColor: Color,
    val disabledSelectedColor: Color,
    val enabledUnselectedColor: Color,
    val disabledUnselectedColor: Color,
) {

    @Composable
    internal fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Each flag pair maps to one color; for example, enabled false with selected true gives
        // disabledSelectedColor, and the else branch covers only disabled and unselected.
        val target = when {
            enabled && selected -> enabledSelectedColor
            enabled && !selected -> enabledUnselectedColor
            !enabled && selected -> disabledSelectedColor
            else -> disabledUnselectedColor
        }

        // Only enabled colors animate, over RadioAnimationDuration (100 ms); disabled colors
        // switch at once but still come back as State, so callers read both cases the same way.
        return if (enabled) {
            animateColorAsState(target, tween(durationMillis = RadioAnimationDuration))
        } else {
            rememberUpdatedState(target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true


        if (other == null || other !is RadioButtonColors)
            return false

        if (enabledSelectedColor != other.enabledSelectedColor) return false
        if (disabledSelectedColor != other.disabledSelectedColor) return false
        if (enabledUnselectedColor != other.enabledUnselectedColor) return false
        if (disabledUnselectedColor != other.disabledUnselectedColor) return false

        return true
    }

    /**
     * Combines the four hashes with multiplier 31, in the same order that equals compares them, so
     * equal instances hash equally.
     */
    override fun hashCode(): Int {
        var result = enabledSelectedColor.hashCode()
        result = 31 * result + disabledSelectedColor.hashCode()
        result = 31 * result + enabledUnselectedColor.hashCode()
        result = 31 * result + disabledUnselectedColor.hashCode()
        return result
    }
}

private const val RadioAnimationDuration = 100
