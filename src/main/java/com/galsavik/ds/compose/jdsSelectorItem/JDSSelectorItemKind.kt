/*
 * Lists the selector item kinds with their string values, looked up by string or ordinal.
 */
package com.galsavik.ds.compose.jdsSelectorItem

enum class JDSSelectorItemKind(val value: String) {
    LabelIcon("label_icon"),
    Label("label"),
    Icon("icon");

    companion object {
        /**
         * A null or unknown name yields LabelIcon.
         */
        fun fromName(name: String?): JDSSelectorItemKind = entries.firstOrNull { it.value == name } ?: LabelIcon

        /**
         * Ordinals 0 to 2 are valid; any other throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSSelectorItemKind = values().first { it.ordinal == value }
    }
}
