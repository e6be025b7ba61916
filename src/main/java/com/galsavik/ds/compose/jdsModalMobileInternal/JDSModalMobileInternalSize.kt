package com.galsavik.ds.compose.jdsModalMobileInternal

/**
This file contains an enum for modal mobile internal size.
 */

enum class JDSModalMobileInternalSize(val value: String) {
    Medium("medium"),
    Small("small");

    companion object {
        /**
         * Null or unmatched names fall back to Medium.
         */
        fun fromName(name: String?): JDSModalMobileInternalSize =
            values().find { it.value == name } ?: Medium

        /**
         * Throws unless the value is 0 or 1.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }}
