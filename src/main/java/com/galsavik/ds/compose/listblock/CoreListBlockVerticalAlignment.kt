/*
 * Translates the deprecated vertical alignment to and from its string value, its ordinal, the
 * VerticalAlignment enum and JDSListBlockVerticalAlignment, with Middle as the default.
 */
package com.galsavik.ds.compose.listblock

import com.galsavik.ds.compose.jdsListBlock.JDSListBlockVerticalAlignment

@Deprecated("Please use JDSListBlockVerticalAlignment", replaceWith = ReplaceWith("JDSListBlockVerticalAlignment"))
enum class CoreListBlockVerticalAlignment(val value: String) {
	Middle("middle"), Top("top");

	companion object {
		/**
		 * Matches the lowercase value, not the constant name, so "Top" or null returns Middle.
		 */
		fun fromName(name: String?): CoreListBlockVerticalAlignment = CoreListBlockVerticalAlignment.values().firstOrNull { it.value == name } ?: Middle
		/**
		 * Ordinal 0 is Middle and 1 is Top, so reordering the constants changes the result. Other
		 * numbers throw NoSuchElementException.
		 */
		fun getByValue(value: Int): CoreListBlockVerticalAlignment = values().first { it.ordinal == value }

		fun convert(size: CoreListBlockVerticalAlignment): JDSListBlockVerticalAlignment = when (size) {
			Top -> JDSListBlockVerticalAlignment.Top
			Middle -> JDSListBlockVerticalAlignment.Middle
		}

		fun convert(size: VerticalAlignment): CoreListBlockVerticalAlignment = when (size) {
			VerticalAlignment.TOP -> Top
			VerticalAlignment.MIDDLE  -> Middle
		}
	}
}
