/*
 * Names the two panel directions and their string values.
 */
package com.galsavik.ds.compose.jdsSidePanel

/**
 * fromName falls back to Left on no match, and getByValue throws when no ordinal matches.
 */
enum class JDSSidePanelDirection(val value: String) { Left("left"), Right("right"); companion object { fun fromName(name: String?) = entries.firstOrNull { it.value == name } ?: Left; fun getByValue(value: Int): JDSSidePanelDirection {
    return values().first { it.ordinal == value }
} } }
