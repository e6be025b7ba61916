/*
 * Names the two vertical alignments; fromName turns null or unknown text into Middle.
 */
package com.galsavik.ds.compose.jdsListBlock

enum class JDSListBlockVerticalAlignment(val value: String) {
    Middle("middle"),
    Top("top");

    companion object {
        fun fromName(name: String?): JDSListBlockVerticalAlignment {
            return values().find { it.value == name } ?: Middle
        }

        /**
         * Ordinal 0 gives Middle and 1 gives Top; any other number throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSListBlockVerticalAlignment = values().first { it.ordinal == value }

    }
}
