package unnamed

import androidx.compose.runtime.Immutable

/**
 * Locale wrapper around a platform locale; equality, hashing and the string form
 * are based on its language tag.
 */
@Immutable
class AppLocale internal constructor(
    val platformLocale: LanguageTag,
) {
    val languageTag: String
        get() = platformLocale.languageTag

    val displayName: String
        get() = platformLocale.displayName

    constructor(languageTag: String) : this(localeDelegate().parseLanguageTag(languageTag))

    /**
     * Instances with the same language tag are equal even when they wrap different platform locale
     * objects.
     */
    override fun equals(other: Any?) = other is AppLocale && languageTag == other.languageTag
    override fun hashCode() = languageTag.hashCode()
    override fun toString() = languageTag

    companion object {
        /**
         * Takes only the first entry the delegate reports as current.
         */
        fun getCurrent(): AppLocale = localeDelegate().getCurrent()[0]
    }
}
