/*
 * Compose color helpers. One replaces a color's alpha; the other mixes two colors channel by
 * channel, alpha included, by linear interpolation.
 */
package unnamed

import androidx.compose.ui.graphics.Color

internal object ColorUtils {
    fun withOpacity(
        color: Color,
        opacity: Double
    ): Color {
        return color.copy(alpha = opacity.toFloat())
    }

    fun blend(
        color1: Color,
        color2: Color,
        ratio: Double
    ): Color {
        // Ratios outside 0..1 are clamped, so 1.5 acts as 1.0 and yields color2's channels.
        val clampedRatio = ratio.coerceIn(0.0, 1.0)
        val inverseRatio = 1.0 - clampedRatio

        // Components are fractions in 0..1, scaled to the 0..255 range of the Int overload
        val r =
            ((color1.red * inverseRatio + (color2.red * clampedRatio)) * 255).toInt()
        // Example: with ratio 0.25, red 1.0 and red 0.0 give (0.75 + 0.0) * 255 = 191.25, which
        // toInt truncates to 191.
        val g = ((color1.green * inverseRatio + (
                color2.green * clampedRatio)) * 255).toInt()
        val b =
            ((color1.blue * inverseRatio + (color2.blue * clampedRatio)) * 255).toInt()
        val a =
            ((color1.alpha * inverseRatio + (color2.alpha * clampedRatio)) * 255).toInt()
        return Color(
            alpha = a,
            red = r,
            green = g,
            blue = b
        )
    }
}
