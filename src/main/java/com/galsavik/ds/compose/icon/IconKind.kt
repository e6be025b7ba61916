/*
 * Deprecated icon kind enum that parses its string values and converts each constant one-to-one
 * into JDSIconKind.
 */
package com.galsavik.ds.compose.icon

import com.galsavik.ds.compose.jdsIcon.JDSIconKind

@Deprecated(
    message = "Please use JDSIconKind",
    replaceWith = ReplaceWith("JDSIconKind"),
)
public enum class IconKind(public val value: String) {
    DEFAULT("default"),
    BACKGROUND("background"),
    BACKGROUND_BOLD("background_bold");

    public companion object {
        /**
         * Null or unmatched names, including "background-bold", fall back to DEFAULT.
         */
        public fun fromName(name: String?): IconKind =
            values().firstOrNull { it.value == name } ?: DEFAULT

        public fun convert(kind: IconKind): JDSIconKind =
            when (kind) {
                DEFAULT -> JDSIconKind.Default
                BACKGROUND -> JDSIconKind.Background
                BACKGROUND_BOLD -> JDSIconKind.BackgroundBold
            }

        /**
         * Ordinals 0..2 map to DEFAULT, BACKGROUND, BACKGROUND_BOLD; others throw.
         */
        public fun getByValue(value: Int): IconKind = values().first { it.ordinal == value }
    }
}
