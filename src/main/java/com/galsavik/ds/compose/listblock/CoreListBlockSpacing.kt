/*
 * Maps the deprecated two-value list block spacing to and from its string form, its ordinal, the
 * Spacing scale and JDSListBlockSpacing.
 */
package com.galsavik.ds.compose.listblock

import com.galsavik.ds.compose.jdsListBlock.JDSListBlockSpacing

@Deprecated("Please use JDSListBlockSpacing", replaceWith = ReplaceWith("JDSListBlockSpacing"))
enum class CoreListBlockSpacing(val value: String) {
	Medium("medium"), Small("small");

	companion object {
		/**
		 * A null or unknown name falls back to Medium, so "large" yields Medium.
		 */
		fun fromName(name: String?): CoreListBlockSpacing = CoreListBlockSpacing.values().firstOrNull { it.value == name } ?: Medium
		/**
		 * The lookup follows declaration order, so 0 is Medium and 1 is Small. Any other number
		 * makes first throw NoSuchElementException.
		 */
		fun getByValue(value: Int): CoreListBlockSpacing = values().first { it.ordinal == value }

		fun convert(size: CoreListBlockSpacing): JDSListBlockSpacing = when (size) {
			Small -> JDSListBlockSpacing.Small
			Medium -> JDSListBlockSpacing.Medium
		}

		/**
		 * Collapses four sizes to two: XS and S become Small, and M and L become Medium.
		 */
		fun convert(size: Spacing): CoreListBlockSpacing = when (size) {
			Spacing.XS -> Small
			Spacing.S -> Small
			Spacing.M -> Medium
			Spacing.L -> Medium
		}
	}
}
