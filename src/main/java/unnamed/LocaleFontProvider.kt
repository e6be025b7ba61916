/*
 * Chooses a typography set from a locale's language code and caches the last choice, which font
 * then returns from that point on.
 */
package unnamed

import java.util.Locale

object LocaleFontProvider {
    private var cachedFont: TypographyTokens? = null

    /**
     * Reads the default locale only while the cache is empty, so later changes to the default
     * locale are ignored.
     */
    val font: TypographyTokens
        get() = cachedFont ?: fontForLocale(Locale.getDefault())

    fun fontForLocale(locale: Locale): TypographyTokens {
        // Matching is by language code, and unlisted values fall back to English.
        val family: TypographyTokens = when (locale.language) {
            "hi" -> TextStyleProvider()
            "bn" -> CoreTypography()
            "ta" -> TamilTypography()
            "te" -> TeluguTypography()
            "mr" -> TextStyleProvider()
            "kn" -> JioTextStyles()
            "ml" -> MalayalamTypography()
            "gu" -> TextStyleCatalog()
            "or" -> CoreTextStyleProvider()
            "pa" -> CoreTypographyStyles()
            "as" -> AppTextStyles()
            "en" -> JdsTypography()
            else -> JdsTypography()
        }

        // Each call replaces the cache, so looking up any locale changes what font returns
        // afterwards.
        cachedFont = family
        return family
    }
}
