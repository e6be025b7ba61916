/*
 * Lists the input types with the string sent to SDL, plus lookups by that string or by ordinal.
 */
package com.galsavik.ds.compose.jdsInput

/**
 * Input type used by the JDS Input component.
 */
enum class JDSInputType(val value: String) {
    Text("text"),
    Email("email"),
    Number("number"),
    Password("password"),
    Textarea("textarea"),
    Pin("pin"),
    Phone("phone");

    companion object {
        fun fromName(name: String?): JDSInputType = JDSInputType.values().firstOrNull { it.value == name } ?: Text
        /**
         * fromName falls back to Text for null or unknown strings; getByValue throws unless the
         * ordinal is 0–6.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
