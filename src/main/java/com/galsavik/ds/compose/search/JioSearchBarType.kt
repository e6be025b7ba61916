/*
 * Maps legacy search bar names and numbers onto JDSSearchBoxKind. Upper-case and mixed-case
 * entries with the same name both convert to the same kind.
 */
package com.galsavik.ds.compose.search

import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBoxKind

enum class JioSearchBarType(val key: Int, val value: String) {
    NORMAL(1, "normal"), HEADER(2, "header"), Normal(3, "normal"), Header(4, "header");

    companion object {
        /**
         * The first match wins, so "header" gives HEADER rather than Header, and a null or unknown
         * name gives Normal.
         */
        fun fromName(name: String?): JioSearchBarType {
            return JioSearchBarType.values()
                .firstOrNull { it.value == name }
                ?: JioSearchBarType.Normal
        }

        fun convert(kind: JioSearchBarType): JDSSearchBoxKind {
            return when (kind) {
                JioSearchBarType.NORMAL,
                JioSearchBarType.Normal -> JDSSearchBoxKind.Normal

                JioSearchBarType.HEADER,
                JioSearchBarType.Header -> JDSSearchBoxKind.Header
            }
        }

        /**
         * This matches on the ordinal, not on key, so getByValue(2) returns Normal.
         */
        fun getByValue(value: Int) =
            values().first { it.ordinal == value }
    }
}
