/*
 * Case conversions of a string, where each method also takes a LabelProvider named locale.
 */
package unnamed

interface StringCaseConverter {
    fun capitalize(string: String, locale: LabelProvider): String

    fun decapitalize(string: String, locale: LabelProvider): String

    fun toLowerCase(string: String, locale: LabelProvider): String

    fun toUpperCase(string: String, locale: LabelProvider): String

}
