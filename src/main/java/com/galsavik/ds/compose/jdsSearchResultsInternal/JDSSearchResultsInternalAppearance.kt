/*
 * Maps appearance names to enum constants, looked up by string value or by ordinal.
 */
package com.galsavik.ds.compose.jdsSearchResultsInternal

enum class JDSSearchResultsInternalAppearance(val value: String) {
    Normal("normal"),
    Box("box");

    companion object {
        /**
         * Null or unknown names fall back to Normal, for example "square" gives Normal.
         */
        fun fromName(name: String?): JDSSearchResultsInternalAppearance =
            values().firstOrNull { it.value == name } ?: Normal

        /**
         * Throws for any ordinal outside 0..1.
         */
        fun getByValue(value: Int) : JDSSearchResultsInternalAppearance = values().first { it.ordinal == value }
    }
}
