package unnamed

import java.util.Locale

/**
 * Extension function to convert [AppLocale] to [Locale].
 */
fun AppLocale.toJavaLocale(): Locale {
    // The cast throws when platformLocale has any other type.
    return (this.platformLocale as PlatformLocaleAdapter).javaLocale
}
