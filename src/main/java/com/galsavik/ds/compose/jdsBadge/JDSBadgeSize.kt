/*
 * Maps badge size strings or positions to enum entries.
 */
package com.galsavik.ds.compose.jdsBadge

enum class JDSBadgeSize(val value: String) {
    Medium("medium"),
    Small("small"),
    Large("large");

    companion object {
        fun fromName(name: String?): JDSBadgeSize {
            return values().firstOrNull { it.value == name } ?: JDSBadgeSize.Medium
        }

        /**
         * Follows declaration order, so 0 is Medium and 2 is Large.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
