/*
 * Picks a chip border color and width from the selected and enabled flags, using six values fixed
 * at construction. borderStroke runs inside composition and chooses among four colors and two
 * widths. Equality and hashing cover all six fields, so two instances built from the same values
 * compare equal.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.p
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@ExperimentalMaterial3Api
@Immutable
internal class SelectableChipBorder(
    private val selectedDisabledColor: Color,
    private val selectedEnabledColor: Color,
    private val unselectedDisabledColor: Color,
    private val unselectedEnabledColor: Color,
    private val disabledBorderWidth: Dp,
    private val enabledBorderWidth: Dp
) {
    /** Represents the border for [Chip] depending on enabled and selected state.  */
    @Composable
    fun borderStroke(selected: Boolean, enabled: Boolean): pr9<ug0> {
        // Color depends on both flags: for example, selected and disabled gives
        // selectedDisabledColor.
        val targetColor = if (selected) {
            if (enabled) selectedEnabledColor else selectedDisabledColor
        } else {
            if (enabled) unselectedEnabledColor else unselectedDisabledColor
        }
        // Width depends only on enabled, so selection never changes the stroke thickness.
        val targetBorderWidth = if (enabled) enabledBorderWidth else disabledBorderWidth
        return p(createBorder(targetBorderWidth, targetColor))
    }

    /**
     * Compares every constructor value, so instances built from identical colors and widths are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableChipBorder) return false
        if (selectedDisabledColor != other.selectedDisabledColor) return false
        if (selectedEnabledColor != other.selectedEnabledColor) return false
        if (unselectedDisabledColor != other.unselectedDisabledColor) return false
        if (unselectedEnabledColor != other.unselectedEnabledColor) return false
        if (disabledBorderWidth != other.disabledBorderWidth) return false
        if (enabledBorderWidth != other.enabledBorderWidth) return false
        return true
    }

    /**
     * Combines the same six fields with the usual multiplier of 31, which keeps equal instances at
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = selectedDisabledColor.hashCode()
        result = 31 * result + selectedEnabledColor.hashCode()
        result = 31 * result + unselectedDisabledColor.hashCode()
        result = 31 * result + unselectedEnabledColor.hashCode()
        result = 31 * result + disabledBorderWidth.hashCode()
        result = 31 * result + enabledBorderWidth.hashCode()
        return result
    }
}
