/*
 * Builds a FontFamily from any number of Font values by wrapping them, in argument order, in a
 * FontListFontFamily.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily

@Stable
fun FontFamily(
    vararg fonts: Font
): FontFamily {
    return FontListFontFamily(
        fonts.asList()
    )
}
