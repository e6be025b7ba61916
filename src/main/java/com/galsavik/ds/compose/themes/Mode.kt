/*
 * Lists the theme modes and their lowercase string values.
 */
package com.galsavik.ds.compose.themes

enum class Mode(val value: String) {
    LIGHT("light"),
    DARK("dark"),
    BOLD("bold");

    companion object {
        /**
         * Matches on value, case-sensitively, so "dark" gives DARK, while "DARK", null or any
         * unknown name falls back to LIGHT.
         */
        fun fromName(name: String?): Mode = values().firstOrNull { it.value == name } ?: LIGHT
    }
}
