package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Colors are ARGB with alpha in the top byte. All are opaque except scrim, whose 0xA6 (166/255) is
 * about 65% opacity.
 */
object DefaultColorPalette {

    /**
     * Default Color Palette
     */

    /**
     * DarkNeutral
     */
    val darkNeutral = Color(0xFF141414)

    /**
     * Black with opacity
     */
    val scrim = Color(0xA6000000)

    /**
     * Blue color
     */
    val blue = Color(0xFF0078AD)

    /**
     * navy blue color
     */
    val navyBlue = Color(0xFF0C5273)

    /**
     * Orange color
     */
    val orange = Color(0xFFF7AB20)

    /**
     * White
     */
    val white = Color(0xffffffff)

    val darkGreen = Color(0xFF0F3CC9)

    val charcoal = Color(0xFF2B2B2B)
}
