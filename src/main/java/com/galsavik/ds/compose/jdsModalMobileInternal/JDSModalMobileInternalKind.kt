package com.galsavik.ds.compose.jdsModalMobileInternal

/**
This file contains an enum for modal mobile internal kind.
 */

enum class JDSModalMobileInternalKind(val value: String) {
    Dialog("dialog"),
    Acknowledgement("acknowledgement"),
    Informational("informational"),
    Custom("custom");
    companion object {
        /**
         * Null or unmatched names fall back to Dialog.
         */
        fun fromName(name: String?): JDSModalMobileInternalKind =
            values().find { it.value == name } ?: Dialog

        /**
         * Throws when the ordinal is outside 0..3.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
