/*
 * Lists the input's text alignments with the string sent to SDL, plus lookups by that string or by
 * ordinal.
 */
package com.galsavik.ds.compose.jdsInput

/**
 * Text alignment options for the input.
 */
enum class JDSInputTextAlign(val value: String) {
    Start("start"),
    Center("center"),
    End("end"),
    Justify("justify");

    companion object {
        /**
         * Null or unknown names fall back to Start; getByValue throws for ordinals outside 0–3.
         */
        fun fromName(name: String?): JDSInputTextAlign = JDSInputTextAlign.values().firstOrNull { it.value == name } ?: Start
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
