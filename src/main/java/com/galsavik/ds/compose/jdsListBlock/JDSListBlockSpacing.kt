/*
 * Names the two list block spacings; null or unknown names fall back to Medium.
 */
package com.galsavik.ds.compose.jdsListBlock

enum class JDSListBlockSpacing(val value: String) {
    Medium("medium"),
    Small("small");

    companion object {
        fun fromName(name: String?): JDSListBlockSpacing {
            return values().find { it.value == name } ?: Medium
        }
        /**
         * Ordinal 0 gives Medium and 1 gives Small; any other number throws from first.
         */
        fun getByValue(value : Int): JDSListBlockSpacing = values().first { it.ordinal == value }
    }
}
