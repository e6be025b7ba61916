/*
 * Converts badge kinds from strings or integer positions into enum entries.
 */
package com.galsavik.ds.compose.jdsBadge

enum class JDSBadgeKind(val value: String) {
    Normal("normal"),
    Service("service");

    companion object {
        fun fromName(name: String?): JDSBadgeKind {
            return values().firstOrNull { it.value == name } ?: JDSBadgeKind.Normal
        }

        /**
         * 1 yields Service; any number outside 0..1 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
