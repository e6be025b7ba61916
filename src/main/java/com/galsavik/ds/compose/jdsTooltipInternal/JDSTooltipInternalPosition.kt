/*
 * Lists the twelve placements for the internal tooltip, each with its string key. fromName falls
 * back to Right when given null or an unknown key.
 */
package com.galsavik.ds.compose.jdsTooltipInternal

enum class JDSTooltipInternalPosition(val value: String) {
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
		fun fromName(name: String?): JDSTooltipInternalPosition {
			return JDSTooltipInternalPosition.values().firstOrNull { it.value == name } ?: Right
		}
		fun getByValue(value: Int): JDSTooltipInternalPosition {
			// The lookup is by ordinal, so 3 gives Bottom. Values below 0 or above 11 make first
			// throw NoSuchElementException.
			return values().first { it.ordinal == value }
		}
	}
}
