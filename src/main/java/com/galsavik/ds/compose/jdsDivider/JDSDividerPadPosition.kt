/*
 * Names the sides a divider's padding applies to; fromName yields All for null or unmatched
 * strings, and getByValue accepts ordinals 0 to 6 and throws otherwise.
 */
package com.galsavik.ds.compose.jdsDivider

enum class JDSDividerPadPosition(val value: String) {
    All("all"),
    Vertical("vertical"),
    Horizontal("horizontal"),
    Bottom("bottom"),
    Top("top"),
    Left("left"),
    Right("right");

    companion object {
        fun fromName(name: String?): JDSDividerPadPosition {
            return values().find { it.value == name } ?: All
        }

        fun getByValue(value: Int) = JDSDividerPadPosition.values().first { it.ordinal == value }
    }
}
