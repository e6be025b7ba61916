/*
 * Input kinds with their layer lookup strings; fromName maps null or unknown names to Text.
 */
package com.galsavik.ds.compose.jdsInputFieldV2

enum class JDSInputFieldV2Type(val value: String) {
    Text("text"),
    Email("email"),
    Number("number"),
    Password("password"),
    Pin("pin");

    companion object {
        /**
         * Matches by declaration position, so reordering entries changes results; out-of-range
         * values throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun fromName(name: String?): JDSInputFieldV2Type {
            return values().find { it.value == name } ?: Text
        }
    }
}
