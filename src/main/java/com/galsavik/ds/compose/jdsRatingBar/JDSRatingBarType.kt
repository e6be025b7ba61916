/*
 * Lists the rating bar modes keyed by config strings. fromName matches the string value and
 * defaults to Interactive. getByValue finds by ordinal and throws NoSuchElementException when out
 * of range.
 */
package com.galsavik.ds.compose.jdsRatingBar

enum class JDSRatingBarType(val value: String) {
    Interactive("interactive"),
    ReadOnlyExpanded("read_only_expanded"),
    ReadOnlyCompact("read_only_compact");

    companion object {
        fun fromName(name: String?): JDSRatingBarType {
            return values().firstOrNull { it.value == name }
                ?: Interactive
        }

        fun getByValue(value: Int): JDSRatingBarType {
            return JDSRatingBarType.values().first { it.ordinal == value }
        }
    }
}
