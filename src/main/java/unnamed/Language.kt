/*
 * Pairs each supported language with a numeric value and a code.
 */
package unnamed

enum class Language(val langValue: Int, val code: String) {
    ENGLISH(0, "en"),
    HINDI(1, "hi");
}
