package unnamed

import androidx.compose.ui.graphics.Color

/** Parses the theme's colour codes ("#RRGGBB" or "#AARRGGBB"). */
object ColorParser {
    /** A code Android can't parse gives transparent. */
    fun parseColorOrDefault(code: String): Color = try {
        Color(android.graphics.Color.parseColor(code))
    } catch (e: IllegalArgumentException) {
        Color.Transparent
    }
}
