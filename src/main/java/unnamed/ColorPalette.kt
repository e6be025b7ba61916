package unnamed

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * Hex literals are ARGB with alpha 0xFF, so these grays and blue are fully opaque.
     */
    val gray900 = Color(0xFF141414)
    val gray700 = Color(0xFF595959)
    val gray500 = Color(0xFFB5B5B5)
    val gray300 = Color(0xFFCECECE)

    val blue800 = Color(0xFF0078AD)
    /** Fill of the active (primary) brand button. */
    val BrandActive = blue800
    /** Secondary (grey) text. */
    val GrayText = gray700
    val white = Color.White
    val black = Color.Black
}
