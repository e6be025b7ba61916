/*
 * Converts avatar status kinds from strings or integer positions into enum entries.
 */
package com.galsavik.ds.compose.jdsAvatarV2Status

enum class JDSAvatarV2StatusKind(val value: String) {
    Dot("dot"),
    Icon("icon"),
    Text("text");

    companion object {
        fun fromName(name: String?): JDSAvatarV2StatusKind {
            // Compares against value, not the entry name, so null or unmatched text yields Dot.
            return values().firstOrNull { it.value == name } ?: JDSAvatarV2StatusKind.Dot
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
