package com.galsavik.ds.compose.jdsText

/**
 * Alignment keys: fromName falls back to Left, and getByValue accepts ordinals 0 to 2.
 */
enum class JDSTextTextAlign(val value: String) {
    Left("left"),
    Right("right"),
    Center("center");

    companion object {
        fun fromName(name: String?): JDSTextTextAlign {
            return values().find { it.value == name } ?: Left
        }

        fun getByValue(value: Int) = JDSTextTextAlign.values().first { it.ordinal == value }
    }
}
