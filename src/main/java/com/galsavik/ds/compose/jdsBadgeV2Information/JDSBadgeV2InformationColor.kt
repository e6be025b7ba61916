/*
 * Resolves an information badge color from its lowercase string or its ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Information

enum class JDSBadgeV2InformationColor(val value: String) {
    Default("default"),
    Secondary("secondary"),
    Positive("positive"),
    Warning("warning"),
    Negative("negative"),
    Neutral("neutral");

    companion object {
        /**
         * Null or unmatched input yields Default rather than failing.
         */
        fun fromName(name: String?): JDSBadgeV2InformationColor =
            values().find { it.value == name } ?: Default

        /**
         * Ordinals follow declaration order, so 3 gives Warning; numbers outside 0..5 throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
