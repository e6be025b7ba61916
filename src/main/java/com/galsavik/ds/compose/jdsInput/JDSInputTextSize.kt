/*
 * Lists the input's text sizes with the string sent to SDL, plus lookups by string or ordinal.
 */
package com.galsavik.ds.compose.jdsInput

/**
 * Text size options for the input.
 */
enum class JDSInputTextSize(val value: String) {
    Small("small"),
    Large("large");

    companion object {
        fun fromName(name: String?): JDSInputTextSize = JDSInputTextSize.values().firstOrNull { it.value == name } ?: Small
        /**
         * Only ordinals 0 and 1 match; any other value throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
