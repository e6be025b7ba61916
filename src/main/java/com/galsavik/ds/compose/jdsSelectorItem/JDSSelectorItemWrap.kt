/*
 * Lists the two wrap directions with their string values, looked up by string or ordinal.
 */
package com.galsavik.ds.compose.jdsSelectorItem

enum class JDSSelectorItemWrap(val value: String) {
    Horizontal("horizontal"),
    Vertical("vertical");

    companion object {
        /**
         * A null or unknown name yields Horizontal.
         */
        fun fromName(name: String?): JDSSelectorItemWrap = entries.firstOrNull { it.value == name } ?: Horizontal

        /**
         * Only ordinals 0 and 1 match; others throw NoSuchElementException.
         */
        fun getByValue(value: Int): JDSSelectorItemWrap = values().first { it.ordinal == value }
    }
}
