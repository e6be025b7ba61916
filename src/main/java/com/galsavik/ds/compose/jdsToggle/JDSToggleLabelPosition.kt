/*
 * Label placement options, each paired with its lowercase string value.
 */
package com.galsavik.ds.compose.jdsToggle

enum class JDSToggleLabelPosition(val value: String) {

    Left("left"),
    Right("right");
   companion object {
        /**
         * A null or unmatched name gives Left.
         */
        fun fromName(name: String?): JDSToggleLabelPosition {
           return values().find { it.value == name } ?: Left
        }
        /**
         * Ordinal 0 gives Left and 1 gives Right; any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSToggleLabelPosition {
            return values().first { it.ordinal == value }
        }
    }
}
