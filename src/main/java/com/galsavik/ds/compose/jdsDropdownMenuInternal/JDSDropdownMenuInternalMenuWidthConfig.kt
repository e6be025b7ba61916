/*
 * Menu width modes, each paired with the string kept in value.
 */
package com.galsavik.ds.compose.jdsDropdownMenuInternal

enum class JDSDropdownMenuInternalMenuWidthConfig(
    val value: String
) {
    MaxContent("max-content"),
    Trigger("trigger");

    companion object {
        /**
         * Matches value, not name: "trigger" gives Trigger; null, "Trigger" or unknown text give
         * MaxContent.
         */
        fun fromName(name: String?): JDSDropdownMenuInternalMenuWidthConfig {
            return values().find { it.value == name } ?: MaxContent
        }

        // Looks up a constant by its ordinal.
        fun getByValue(value: Int): JDSDropdownMenuInternalMenuWidthConfig =
            values().first { it.ordinal == value }
    }
}
