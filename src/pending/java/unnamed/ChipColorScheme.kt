package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A contract for obtaining colors for Chip
 */
@ExperimentalMaterialApi
interface ChipColorScheme {
    /**
     * Creates a color for Chip's background.
     *
     * @param enabled controls the enabled state of the chip.
     * @param selected Whether the chip is selected or not
     */
    @Composable
    fun backgroundColor(enabled: Boolean, selected: Boolean): ValueHolder4<Color>

    /**
     * Creates a color for Chip's content color.
     *
     * @param enabled controls the enabled state of the chip.
     * @param selected Whether the chip is selected or not
     */
    @Composable
    fun contentColor(enabled: Boolean, selected: Boolean): ValueHolder4<Color>

    /**
     * Creates a color for Chip's leading icon color.
     *
     * @param enabled controls the enabled state of the chip.
     * @param selected Whether the chip is selected or not
     */
    @Composable
    fun leadingIconColor(enabled: Boolean, selected: Boolean): ValueHolder4<Color>
}
