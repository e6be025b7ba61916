/*
 * Converts JDSBadgeV2 kinds from strings or integer positions into enum entries.
 */
package com.galsavik.ds.compose.jdsBadgeV2

enum class JDSBadgeV2Kind(val value: String) {
    Information("information"),
    Brand("brand"),
    Notification("notification"),
    Status("status");

    companion object {
        fun fromName(name: String?): JDSBadgeV2Kind {
            // Unknown or null text falls back to Information, the first entry.
            return values().firstOrNull { it.value == name } ?: JDSBadgeV2Kind.Information
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
