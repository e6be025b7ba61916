/*
 * Maps divider orientation strings to entries; fromName returns Horizontal for null or unknown
 * text, and getByValue throws for ordinals other than 0 and 1.
 */
package com.galsavik.ds.compose.jdsDivider

enum class JDSDividerOrientation(val value: String) {
    Horizontal("horizontal"),
    Vertical("vertical");

    companion object {
        fun fromName(name: String?): JDSDividerOrientation {
            return values().find { it.value == name } ?: Horizontal
        }

        fun getByValue(value: Int) = JDSDividerOrientation.values().first { it.ordinal == value }
    }
}
