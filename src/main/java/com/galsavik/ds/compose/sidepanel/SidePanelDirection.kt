/*
 * Maps panel directions to keys and string values.
 */
package com.galsavik.ds.compose.sidepanel

@Deprecated("Please use JDSSidePanelDirection")
enum class SidePanelDirection(val key: Int, val value: String) {
    LEFT(1,"left"),
    RIGHT(2,"right"),
    Left(3, "left"),
    Right(4,"right");

    companion object {
        /**
         * LEFT and Left share "left", so "left" resolves to LEFT, the first match; Left is
         * returned only for null or unmatched names.
         */
        fun fromName(name: String?): SidePanelDirection = values()
            .firstOrNull { it.value == name } ?: Left

        fun getByValue(value: Int): SidePanelDirection =
            values().first { it.ordinal == value }
    }
}
