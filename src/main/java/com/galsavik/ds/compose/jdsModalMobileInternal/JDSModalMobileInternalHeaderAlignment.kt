package com.galsavik.ds.compose.jdsModalMobileInternal

/**
This file contains an enum for modal mobile internal header  alignment.
 */

enum class JDSModalMobileInternalHeaderAlignment(val value: String) {
    Left("left"),
    Right("right"),
    Center("center")

    ;

    companion object {
        /**
         * Null or unmatched names fall back to Left, matching on the lowercase value.
         */
        fun fromName(name: String?): JDSModalMobileInternalHeaderAlignment =
            values().find { it.value == name } ?: Left

        /**
         * Throws when the ordinal is outside 0..2.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
