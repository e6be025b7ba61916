/*
 * Turns a theme name into AppThemeColors by passing four fixed strings to the shared
 * AppThemeHolder's createColors.
 */
package unnamed

import android.content.Context
import com.galsavik.ds.compose.colors.AppThemeColors

/**
 * Helper function to create AppThemeColors from theme string
 */
object ThemeColorsProvider {
    /**
     * Create AppThemeColors based on theme name
     */
    @JvmStatic
    fun createThemeColors(context: Context, theme: String): AppThemeColors {
        // Matching is exact and case-sensitive, so any other spelling, such as "saavn_dark", falls
        // through to the else branch.
        return when (theme) {
            "SAAVN_DARK" -> {
                // The three SAAVN_ branches pass identical first three strings and differ only in
                // the last one: dark, bold or light.
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "mint",
                    "sky",
                    "navi",
                    "dark"
                )
            }

            "SAAVN_BOLD" -> {
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "mint",
                    "sky",
                    "navi",
                    "bold"
                )
            }

            "SAAVN_LIGHT" -> {
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "mint",
                    "sky",
                    "navi",
                    "light"
                )
            }

            "MART" -> {
                // MART and EVENT both end in "light" and differ from each other only in the three
                // strings before it.
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "sky",
                    "red",
                    "green",
                    "light"
                )
            }

            "EVENT" -> {
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "mint",
                    "purple",
                    "pink",
                    "light"
                )
            }

            else -> {
                // The fallback for every unlisted name, so this method never throws on an unknown
                // theme.
                AppThemeHolder.getInstance(context).createColors(
                    context,
                    "reliance",
                    "navi_midnight",
                    "sky",
                    "light"
                )
            }
        }
    }
}
