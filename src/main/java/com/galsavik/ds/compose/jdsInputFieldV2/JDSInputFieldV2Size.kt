/*
 * Field sizes with the strings used as layer lookup keys; fromName maps null or unknown names to
 * Medium.
 */
package com.galsavik.ds.compose.jdsInputFieldV2

enum class JDSInputFieldV2Size(val value: String) {
    Medium("medium"),
    Small("small"),
    Large("large");

    companion object {
        /**
         * Throws if no ordinal matches.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun fromName(name: String?): JDSInputFieldV2Size {
            return values().find { it.value == name } ?: Medium
        }
    }
}
