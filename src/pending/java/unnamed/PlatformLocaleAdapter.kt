/*
 * Labels a Locale with its BCP 47 tag as the title and its language code as the subtitle.
 */
package unnamed

import java.util.Locale

class PlatformLocaleAdapter(
    val javaLocale: Locale
) : LabelProvider {

    override val title: String
        get() = javaLocale.toLanguageTag()

    override val subtitle: String
        get() = javaLocale.language
}
