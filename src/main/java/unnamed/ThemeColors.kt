/*
 * Defines a light Material color palette, where slots not named keep lightColors defaults, plus
 * two extra fixed colors read as composable extensions on Colors.
 */
package unnamed

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val lightColors: Colors =
    lightColors(
        primary = Color.White,
        primaryVariant = Color.Transparent,
        secondary = Color.Black,

        error = Color(0xFFFF0000),
        onPrimary = Color(0xFF141414),
        onSecondary = Color(0xFFA5A5A5),
        onError = Color(0xFFE84455),
    )

/**
 * Returns the same fixed color whatever palette it is called on.
 */
val Colors.darkTealColor: Color
    @Composable
    get() = Color(0xFF0C5273)

val Colors.primaryButtonVariantColor: Color
    @Composable
    get() = Color(0xFF0078AD)
