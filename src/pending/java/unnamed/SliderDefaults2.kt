/*
 * Provides themed default slider colors, bundled into a DefaultSliderColors returned as
 * ComponentColors2 for the enabled and disabled states.
 */
package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Defaults are chained: later parameters read earlier ones, so overriding activeTrackColor also
 * changes the inactive track, inactive tick and active tick defaults. copy(alpha) replaces alpha
 * rather than scaling it, so disabledInactiveTrackColor is onSurface at 0.12 alpha, not 0.32 ×
 * 0.12. The disabled thumb composites onSurface at disabled content alpha over surface, which
 * gives an opaque color. Active ticks use the content color for the active track at 0.54 alpha.
 */
object SliderDefaults2 {
    /**
     * Creates a [ComponentColors2] holding the slider colors for the enabled and disabled states.
     */
    @Composable
    fun colors(
        thumbColor: Color = MaterialTheme.colors.primary,
        disabledThumbColor: Color = MaterialTheme.colors.onSurface
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        activeTrackColor: Color = MaterialTheme.colors.primary,
        inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
        disabledActiveTrackColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.32f),
        disabledInactiveTrackColor: Color = disabledActiveTrackColor.copy(alpha = 0.12f),
        activeTickColor: Color =
            contentColorFor(activeTrackColor).copy(alpha = 0.54f),
        inactiveTickColor: Color = activeTrackColor.copy(alpha = 0.54f),
        disabledActiveTickColor: Color = activeTickColor.copy(alpha = 0.12f),
        disabledInactiveTickColor: Color = disabledInactiveTrackColor.copy(alpha = 0.12f)
    ): ComponentColors2 =
        DefaultSliderColors(
            thumbColor = thumbColor,
            disabledThumbColor = disabledThumbColor,
            activeTrackColor = activeTrackColor,
            inactiveTrackColor = inactiveTrackColor,
            disabledActiveTrackColor = disabledActiveTrackColor,
            disabledInactiveTrackColor = disabledInactiveTrackColor,
            activeTickColor = activeTickColor,
            inactiveTickColor = inactiveTickColor,
            disabledActiveTickColor = disabledActiveTickColor,
            disabledInactiveTickColor = disabledInactiveTickColor
        )
}
