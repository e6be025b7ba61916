/*
 * Builds one font family from three bundled typefaces, mapped to the light, medium and bold
 * weights.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

val fontFamily = FontFamily(
    Font(R.font.jiotype_light, FontWeight.Light),
    Font(
        R.font.jiotype_medium,
        FontWeight.Medium
    ),
    Font(R.font.jiotype_bold, FontWeight.Bold)
)
