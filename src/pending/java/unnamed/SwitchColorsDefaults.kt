/*
 * Builds a SwitchColorScheme from the current MaterialTheme, filling each color the caller leaves
 * unset either from the theme or from another argument. It must run during composition, because it
 * is composable and its defaults read MaterialTheme.colors.
 */
package unnamed

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SwitchColorsDefaults {

    /**
     * Defaults resolve left to right, so a caller's checkedThumbColor also feeds checkedTrackColor
     * and the disabled colors derived from them. Each disabled color is its enabled color at
     * ContentAlpha.disabled, composited over surface. Every track color then has its alpha
     * replaced rather than multiplied. For example, copy(checkedTrackAlpha) gives the checked
     * track 0.54 alpha even if the caller passed a translucent color, and the disabled tracks
     * reuse the same two track alphas.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = MaterialTheme.colors.secondaryVariant,
        checkedTrackColor: Color = checkedThumbColor,
        checkedTrackAlpha: Float = 0.54f,
        uncheckedThumbColor: Color = MaterialTheme.colors.surface,
        uncheckedTrackColor: Color = MaterialTheme.colors.onSurface,
        uncheckedTrackAlpha: Float = 0.38f,
        disabledCheckedThumbColor: Color = checkedThumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledCheckedTrackColor: Color = checkedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedThumbColor: Color = uncheckedThumbColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),
        disabledUncheckedTrackColor: Color = uncheckedTrackColor
            .copy(alpha = ContentAlpha.disabled)
            .compositeOver(MaterialTheme.colors.surface),

        ): SwitchColorScheme =

        SwitchColorsValues(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedTrackColor.copy(checkedTrackAlpha),
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedTrackColor.copy(uncheckedTrackAlpha),
            disabledCheckedThumbColor = disabledCheckedThumbColor,
            disabledCheckedTrackColor = disabledCheckedTrackColor.copy(checkedTrackAlpha),
            disabledUncheckedThumbColor = disabledUncheckedThumbColor,
            disabledUncheckedTrackColor = disabledUncheckedTrackColor.copy(uncheckedTrackAlpha),

            )
}
