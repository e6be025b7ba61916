/*
 * Converts a Compose Color into an uppercase hex string in #RRGGBBAA order, with alpha last.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Represent the [Color] as a hex value
 */
public fun Color.toHexString(): String {
    // Truncates, so an alpha of 0.5 gives 127 (7F).
    val alpha = (this.alpha * 255.0f).toInt()
    val red = (this.red * 255).toInt()
    val green = (this.green * 255).toInt()
    val blue = (this.blue * 255).toInt()
    return String.format("#%02X%02X%02X%02X", red, green, blue, alpha)
}
