package unnamed

object LocaleFontProvider {
    /**
     * Any fontForLocale call overwrites this cache. Access is unsynchronized.
     */
    private var cachedFont: TypographyTokens? = null

    /**
     * After the cache is set, this returns that family even if the platform locale changes.
     */
    val font: TypographyTokens
        get() = cachedFont ?: fontForLocale(AppLocale.platformLocale)

    fun fontForLocale(locale: AppLocale): TypographyTokens {
        // Matching is by displayName, and unlisted values fall back to English.
        val family: TypographyTokens = when (locale.displayName) {
            "hi" -> TextStyleProvider()
            "bn" -> CoreTypography()
            "ta" -> TamilTypography()
            "te" -> TeluguTypography()
            "mr" -> MarathiTypography()
            "kn" -> KannadaTypography()
            "ml" -> MalayalamTypography()
            "gu" -> TextStyleCatalog()
            "or" -> CoreTextStyleProvider()
            "pa" -> CoreTypographyStyles()
            "as" -> AppTextStyles()
            "en" -> EnglishTypography()
            else -> EnglishTypography()
        }

        cachedFont = family
        return family
    }
}
