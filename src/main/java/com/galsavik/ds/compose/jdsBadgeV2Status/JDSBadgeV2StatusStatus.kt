/*
 * Resolves the four badge statuses from their lowercase string value or ordinal, and defaults to
 * Success for unknown names.
 */
package com.galsavik.ds.compose.jdsBadgeV2Status

public enum class JDSBadgeV2StatusStatus(val value: String) {

    Success("success"),
    Error("error"),
    Warning("warning"),
    Disabled("disabled");

    companion object {

        fun fromName(name: String?): JDSBadgeV2StatusStatus {
            return values().firstOrNull { it.value == name } ?: Success
        }

        /**
         * Ordinal 3 is Disabled, and 4 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
