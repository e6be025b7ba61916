/*
 * Deprecated enum for where divider padding applies, with a numeric key and a lowercase text value
 * on each entry. The companion maps entries to JDSDividerPadPosition and looks them up by text,
 * defaulting to VERTICAL, or by declaration index.
 */
package com.galsavik.ds.compose.divider

import com.galsavik.ds.compose.jdsDivider.JDSDividerPadPosition

@Deprecated(
    "Please use JDSDividerPadPosition",
    ReplaceWith("JDSDividerPadPosition")
)
public enum class PaddingPosition(val key: Int, val value: String) {
    All(1, "all"),
    VERTICAL(2, "vertical"),
    HORIZONTAL(3, "horizontal"),
    LEFT(4, "left"),
    RIGHT(5, "right"),
    TOP(6, "top"),
    BOTTOM(7, "bottom"),
    NONE(8,"none");


    public companion object {
        public fun convert(kind: PaddingPosition): JDSDividerPadPosition {
            return when (kind) {
                All -> JDSDividerPadPosition.All
                VERTICAL -> JDSDividerPadPosition.Vertical
                HORIZONTAL -> JDSDividerPadPosition.Horizontal
                LEFT -> JDSDividerPadPosition.Left
                RIGHT -> JDSDividerPadPosition.Right
                TOP -> JDSDividerPadPosition.Top
                BOTTOM -> JDSDividerPadPosition.Bottom
                // NONE maps to Vertical, and jdsDivider pairs this with JDSDividerPad.None.
                NONE -> JDSDividerPadPosition.Vertical
            }
        }

        public fun fromName(name: String?): PaddingPosition {
            values().forEach {
                if (it.value == name) return it
            }
            return VERTICAL
        }

        /**
         * Matches the ordinal, which is one less than the key, so 0 gives All and 7 gives NONE.
         * Other indexes throw NoSuchElementException.
         */
        public fun getByValue(value: Int): PaddingPosition {
            return values().first { it.ordinal == value }
        }
    }
}
