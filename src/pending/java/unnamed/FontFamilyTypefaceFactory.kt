/*
 * Resolves a generic font family to Android typefaces. The family's base typeface is created once
 * from its name, and each request derives a styled variant from it. The synthesis argument has no
 * effect on the result.
 */
package unnamed

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.TypefaceHelperMethodsApi28
import androidx.compose.ui.text.font.getAndroidTypefaceStyle

@Deprecated("This path for preloading loading fonts is not supported.")
internal class FontFamilyTypefaceFactory(private val fontFamily: GenericFontFamily) : NativeTypefaceResolver {
    private val typeface: Typeface = Typeface.create(fontFamily.name, Typeface.NORMAL)!!

    override fun getNativeTypeface(fontWeight: FontWeight, fontStyle: FontStyle, synthesis: FontSynthesis): Typeface {
        return buildStyledTypeface(fontWeight, fontStyle)
    }

    private fun buildStyledTypeface(fontWeight: FontWeight, fontStyle: FontStyle): Typeface {
        // Before API 28, weight and style collapse into one Typeface style constant through
        // getAndroidTypefaceStyle. From API 28 on, the exact weight, such as 500, and an italic
        // flag are passed instead.
        return if (Build.VERSION.SDK_INT < 28) {
            Typeface.create(typeface, getAndroidTypefaceStyle(fontWeight, fontStyle))
        } else {
            TypefaceHelperMethodsApi28.create(
                typeface,
                fontWeight.weight,
                fontStyle == FontStyle.Italic
            )
        }
    }
}
