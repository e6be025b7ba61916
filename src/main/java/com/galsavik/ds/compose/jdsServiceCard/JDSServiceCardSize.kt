/*
 * Card sizes keyed by their string value; fromName falls back to XtraXtraSmall on null or unknown
 * input, and getByValue throws for any ordinal outside 0 to 2.
 */
package com.galsavik.ds.compose.jdsServiceCard

enum class JDSServiceCardSize(val value: String) {
    XtraXtraSmall("xtra-xtra-small"),
    XtraSmall("xtra-small"),
    Small("small");

    companion object {
        fun fromName(name: String?) =
            values().firstOrNull { it.value == name } ?: XtraXtraSmall

        fun getByValue(value: Int): JDSServiceCardSize = values().first { it.ordinal == value }
    }
}
