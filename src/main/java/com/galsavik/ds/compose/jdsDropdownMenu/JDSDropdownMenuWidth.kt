/*
 * Maps the two menu width modes to their string keys, with lookup by key or by declaration index.
 */
package com.galsavik.ds.compose.jdsDropdownMenu

enum class JDSDropdownMenuWidth(
    val value: String
) {
    MaxContent(value = "max-content"),
    Trigger(value = "trigger");

    companion object {
        /**
         * Get enum by String
         */
        fun fromName(name: String?): JDSDropdownMenuWidth {
            // An unknown or null name falls back to MaxContent.
            return JDSDropdownMenuWidth.values().firstOrNull { it.value == name }
                ?: MaxContent
        }

        /**
         * Only 0 and 1 resolve, and any other index throws.
         */
        fun getByValue(value: Int) = values().first{it.ordinal==value}
    }
}
