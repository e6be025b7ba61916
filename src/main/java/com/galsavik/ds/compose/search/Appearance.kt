/*
 * Maps legacy appearance names and numbers onto JDSSearchResultsAppearance. Upper-case and
 * mixed-case entries with the same name both convert to the same target.
 */
package com.galsavik.ds.compose.search

import com.galsavik.ds.compose.jdsSearchResults.JDSSearchResultsAppearance

enum class Appearance(val key: Int, val value: String) {
    NORMAL(1, "normal"), BOX(2, "box"), Normal(3, "normal"), Box(4, "box");

    companion object {
        /**
         * The first match wins, so "box" gives BOX rather than Box, and a null or unknown name
         * gives Normal.
         */
        fun fromName(name: String?): Appearance {
            return Appearance.values()
                .firstOrNull { it.value == name }
                ?: Appearance.Normal
        }

        fun convert(kind: Appearance): JDSSearchResultsAppearance {
            return when (kind) {
                Appearance.NORMAL,
                Appearance.Normal -> JDSSearchResultsAppearance.Normal

                Appearance.BOX,
                Appearance.Box -> JDSSearchResultsAppearance.Box

            }
        }

        /**
         * This matches on the ordinal, not on key, so getByValue(1) returns BOX.
         */
        fun getByValue(value: Int) =
            values().first { it.ordinal == value }
    }
}
