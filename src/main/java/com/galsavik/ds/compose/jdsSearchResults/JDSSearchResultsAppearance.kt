/*
 * Maps appearance strings to enum constants, falling back to Normal, or looks constants up by
 * ordinal.
 */
package com.galsavik.ds.compose.jdsSearchResults

/**********
 * ENUM
 */
enum class JDSSearchResultsAppearance(val value: String) {
    Normal("normal"),
    Box("box");

    companion object {
        fun fromName(name: String?): JDSSearchResultsAppearance {
            return values().find { it.value == name } ?: Normal
        }

        fun getByValue(value: Int): JDSSearchResultsAppearance {
            // first throws when no ordinal matches, for example a value of 2.
            return enumValues<JDSSearchResultsAppearance>().first { it.ordinal == value }
        }

    }
}
