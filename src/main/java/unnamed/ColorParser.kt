/*
 * Parses "#"-prefixed strings into Compose colors and otherwise returns the default.
 */
package unnamed

import androidx.compose.ui.graphics.Color

fun String?.parseColorOrDefault(defaultColor: Color = Color.Transparent): Color {
    return try {
        // Null or empty strings, strings without a leading "#", and strings that fail to parse all
        // yield defaultColor.
        if (this.isHexColor()) {
            Color(android.graphics.Color.parseColor(this))
        } else {
            defaultColor
        }
    } catch (e: Exception) {
        defaultColor
    }
}

fun String?.isHexColor(): Boolean =
    !this.isNullOrEmpty() && this.startsWith("#")
