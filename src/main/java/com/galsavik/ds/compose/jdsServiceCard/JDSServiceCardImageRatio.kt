/*
 * Image ratios keyed by their string value; fromName falls back to Wide on null or unknown input,
 * and getByValue matches by ordinal and throws when none matches.
 */
package com.galsavik.ds.compose.jdsServiceCard

enum class JDSServiceCardImageRatio(val value: String) {
    Wide("wide"),
    Square("square"),
    Landscape("landscape"),
    Portrait("portrait");

    companion object {
        fun fromName(name: String?) =
            values().firstOrNull { it.value == name } ?: Wide

        fun getByValue(value: Int): JDSServiceCardImageRatio =
            values().first { it.ordinal == value }
    }
}
