/*
 * Button kinds, each carrying a lowercase string value.
 */
package com.galsavik.ds.compose.jdsButton

// Enum: JDSButtonKind
enum class JDSButtonKind(val value: String) {
    Primary("primary"), Secondary("secondary"), Tertiary("tertiary");

    companion object {
        fun fromName(name: String?): JDSButtonKind {
            // Matches value, not name; null or unknown gives Primary.
            return values().find { it.value == name } ?: Primary
        }

        /**
         * Looks up by ordinal: 2 gives Tertiary, and 3 throws.
         */
        fun getByValue(value: Int) = values().first { value == it.ordinal }
    }
}
