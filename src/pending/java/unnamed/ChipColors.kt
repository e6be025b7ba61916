package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/** Defines the colors used in a chip under different states. */
@Stable
interface ChipColors {

    /**
     * Returns [ValueHolder4] that represents the content color for this chip.
     *
     * @param enabled whether the chip is enabled
     */
    @Composable fun contentColor(enabled: Boolean): ValueHolder4<Color>

    /**
     * Returns [ValueHolder4] that represents the background color for this chip.
     *
     * @param enabled whether the chip is enabled
     */
    @Composable fun backgroundColor(enabled: Boolean): ValueHolder4<Color>
}
