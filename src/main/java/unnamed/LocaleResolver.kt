/*
 * Supplies the current LocaleList and maps a language tag to a LabelProvider.
 */
package unnamed

import androidx.compose.ui.text.intl.LocaleList

interface LocaleResolver {
    val current: LocaleList
    fun parseLanguageTag(languageTag: String): LabelProvider
}
