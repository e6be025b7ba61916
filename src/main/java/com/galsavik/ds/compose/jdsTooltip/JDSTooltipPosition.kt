/*
 * Lists the twelve tooltip placements, each with its string key. fromName returns Right for null
 * or unknown keys.
 */
package com.galsavik.ds.compose.jdsTooltip

enum class JDSTooltipPosition(val value: String) {
	Right("right"),
	RightStart("right_start"),
	RightEnd("right_end"),
	Bottom("bottom"),
	BottomStart("bottom_start"),
	BottomEnd("bottom_end"),
	Left("left"),
	LeftStart("left_start"),
	LeftEnd("left_end"),
	Top("top"),
	TopStart("top_start"),
	TopEnd("top_end");

	companion object {
		fun fromName(name: String?): JDSTooltipPosition {
			return JDSTooltipPosition.values().firstOrNull { it.value == name } ?: Right
		}
		fun getByValue(value: Int): JDSTooltipPosition {
			// This looks up by declaration order, so 0 gives Right and 11 gives TopEnd. Any other
			// value throws NoSuchElementException.
			return values().first { it.ordinal == value }
		}
	}
}
