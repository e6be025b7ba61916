/*
 * Toggle size options, each paired with its lowercase string value.
 */
package com.galsavik.ds.compose.jdsToggle

enum class JDSToggleSize(val value: String) {

    Medium("medium"),
    Small("small");
   companion object {
        /**
         * A null or unmatched name gives Medium.
         */
        fun fromName(name: String?): JDSToggleSize {
           return values().find { it.value == name } ?: Medium
        }
        /**
         * Ordinal 0 gives Medium and 1 gives Small; any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSToggleSize {
            return values().first { it.ordinal == value }
        }
    }
}
