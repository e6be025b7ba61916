/*
 * Offers small string helpers and turns CSS-style hsl() and hsla() text into a packed Compose
 * color value, using the shared hslToColor math for both.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import java.util.Locale
import kotlin.math.abs

fun String?.capitalize(): String =
    this?.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    } ?: ""

fun String.parseHslColor(): Long {
    // A missing part throws IndexOutOfBoundsException, and text that is not a number throws
    // NumberFormatException.
    val values = removePrefix("hsl(").removeSuffix(")").split(",")
    val h = values[0].trim().toFloat()
    // The percent sign is dropped and the value scaled to 0..1, so "50%" becomes 0.5.
    val s = values[1].trim().replace("%", "").toFloat() / 100f
    val l = values[2].trim().replace("%", "").toFloat() / 100f
    return hslToColor(h, s, l, 1f)
}

// Hue in degrees, saturation and lightness in 0..1; returns the packed Compose color value.
fun hslToColor(h: Float, s: Float, l: Float, alpha: Float): Long {
    // With s = 1 and l = 0.5, c is 1 and m is 0; at h = 120, x is 0, so the 120..180 branch yields
    // (0, 1, 0).
    val c = (1f - abs(2 * l - 1f)) * s
    val x = c * (1f - abs((h / 60f) % 2f - 1f))
    val m = l - c / 2

    // Hues of 300 and above, and negative hues, fall through to the last branch.
    val (r, g, b) = when {
        h >= 0 && h < 60 -> Triple(c, x, 0f)
        h >= 60 && h < 120 -> Triple(x, c, 0f)
        h >= 120 && h < 180 -> Triple(0f, c, x)
        h >= 180 && h < 240 -> Triple(0f, x, c)
        h >= 240 && h < 300 -> Triple(x, 0f, c)
        else -> Triple(c, 0f, x)
    }

    return Color(
        red = (r + m).coerceIn(0f, 255f),
        green = (g + m).coerceIn(0f, 255f),
        blue = (b + m).coerceIn(0f, 255f),
        alpha = alpha
    ).value.toLong()
}

fun String.parseHslaColor(): Long {
    val values = removePrefix("hsla(").removeSuffix(")").split(",")
    val h = values[0].trim().toFloat()
    val s = values[1].trim().replace("%", "").toFloat() / 100f
    val l = values[2].trim().replace("%", "").toFloat() / 100f
    val a = values[3].trim().toFloat()
    return hslToColor(h, s, l, a)
}

fun String.isBraced() = startsWith("{") && endsWith("}")
fun String.stripBraces() = replace("{", "").replace("}", "")
