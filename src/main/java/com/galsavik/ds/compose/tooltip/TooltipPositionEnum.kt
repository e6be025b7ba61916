/*
 * Lists twelve places a tooltip can sit around its anchor, each with a numeric key and a
 * snake_case string, and maps them one-to-one onto JDSTooltipPosition. Lookups work by ordinal, or
 * by string with either a Bottom or a Right fallback.
 */
package com.galsavik.ds.compose.tooltip

import com.galsavik.ds.compose.jdsTooltip.JDSTooltipPosition

/**
 * key runs from 1 while ordinal runs from 0, so key always equals ordinal plus one.
 */
enum class TooltipPositionEnum(val key: Int, val value: String) {
    RightStart(1, "right_start"),
    Right(2, "right"), RightEnd(3, "right_end"), LeftStart(4, "left_start"),

    Left(5, "left"),
    LeftEnd(6, "left_end"),
    TopStart(7, "top_start"),
    Top(8, "top"),
    TopEnd(9, "top_end"),
    BottomStart(10, "bottom_start"),
    Bottom(11, "bottom"),
    BottomEnd(12, "bottom_end");

    companion object {
        /**
         * Matches on ordinal, not key: getByValue(0) gives RightStart, and a value outside 0..11
         * makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        /**
         * A null or unmatched string falls back to Bottom.
         */
        fun getByValue(value: String?) = values().firstOrNull() { it.value == value } ?: Bottom
        /**
         * Same string match as getByValue(String?), but a null or unmatched name gives Right
         * instead of Bottom.
         */
        fun fromName(name: String?): TooltipPositionEnum {
            var pValue = Right
            values().forEach {
                if (it.value == name) {
                    pValue = it
                    return it
                }
            }
            return pValue
        }

        /**
         * The when is exhaustive with no else, so any new constant needs its own branch here.
         */
        fun convert(position: TooltipPositionEnum): JDSTooltipPosition {
            return when (position) {
                TopStart -> JDSTooltipPosition.TopStart
                Top -> JDSTooltipPosition.Top
                TopEnd -> JDSTooltipPosition.TopEnd
                RightStart -> JDSTooltipPosition.RightStart
                Right -> JDSTooltipPosition.Right
                RightEnd -> JDSTooltipPosition.RightEnd
                LeftStart -> JDSTooltipPosition.LeftStart
                Left -> JDSTooltipPosition.Left
                LeftEnd -> JDSTooltipPosition.LeftEnd
                BottomStart -> JDSTooltipPosition.BottomStart
                Bottom -> JDSTooltipPosition.Bottom
                BottomEnd -> JDSTooltipPosition.BottomEnd
            }
        }
    }
}
